/*
 * Wrapper that registers itself in SingleEventLiveData.wrappers on creation and forwards a change
 * only if it is the one that clears the shared hasNewValue flag.
 */
package app.ui

import androidx.lifecycle.Observer
import java.io.Closeable

class SingleEventObserver(
    val owner: SingleEventLiveData,
    val observer: Observer<in Any?>
) : Observer<Any?>, Closeable {

    init {
        owner.wrappers[observer] = this
    }

    override fun onChanged(value: Any?) {
        if (owner.hasNewValue.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }

    override fun close() {
        owner.removeObserver(this)
    }
}
