package app.ui

import androidx.lifecycle.H_2
import java.io.Closeable

class SingleEventObserver(
    val owner: SingleEventLiveData,
    val observer: H_2
) : H_2, Closeable {

    init {
        // Registered under the wrapped observer so removal by that observer finds this wrapper.
        owner.wrappers[observer] = this
    }

    override fun b(value: Any?) {
        // The flag is shared by all wrappers, so each value set via k reaches only one observer.
        if (owner.hasNewValue.compareAndSet(true, false)) {
            observer.b(value)
        }
    }

    override fun close() {
        owner.j(this)
    }
}
