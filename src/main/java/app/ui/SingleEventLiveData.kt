/*
 * LiveData that delivers each setValue to at most one observer. Every observer is wrapped in a
 * SingleEventObserver, and setValue raises a shared flag that the first notified wrapper clears.
 * With two active observers, the second sees the flag already false and skips the value.
 */
package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData : MutableLiveData<Any?> {
    val wrappers = mutableMapOf<Observer<in Any?>, SingleEventObserver>()
    val hasNewValue = AtomicBoolean(false)

    constructor() : super() {

    }

    constructor(value: Boolean?) : super(value) {

    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
        val wrapper = SingleEventObserver(this, observer)
        super.observe(owner, wrapper)
    }

    override fun observeForever(observer: Observer<in Any?>) {
        val wrapper = SingleEventObserver(this, observer)
        super.observeForever(wrapper)
    }

    /**
     * A caller may pass the original observer, found through wrappers, or a wrapper itself, as
     * close does; the fallback drops any map entry pointing at that wrapper.
     */
    override fun removeObserver(observer: Observer<in Any?>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) {
            super.removeObserver(wrapper)
        } else {
            wrappers.values.removeAll { it === observer }
            super.removeObserver(observer)
        }
    }

    override fun setValue(value: Any?) {
        hasNewValue.set(true)
        super.setValue(value)
    }
}
