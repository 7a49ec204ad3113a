package app.ui

import androidx.lifecycle.H_2
import androidx.lifecycle.x_2
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData : BaseLiveData<Any?> {
    val wrappers = mutableMapOf<H_2, SingleEventObserver>()
    val hasNewValue = AtomicBoolean(false)

    constructor() : super() {

    }

    constructor(value: Boolean?) : super(value) {

    }

    /**
     * Every observer is wrapped, so each value is delivered at most once.
     */
    override fun f(owner: x_2, observer: H_2) {
        val wrapper = SingleEventObserver(this, observer)
        super.f(owner, wrapper)
    }

    override fun g(observer: H_2) {
        val wrapper = SingleEventObserver(this, observer)
        super.g(wrapper)
    }

    override fun j(observer: H_2) {
        // Removal by the original observer maps to its wrapper; otherwise the argument itself,
        // such as a wrapper from close, is removed.
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) {
            super.j(wrapper)
        } else {
            super.j(observer)
        }
    }

    override fun k(value: Any?) {
        // The flag is raised before dispatch so a wrapper can claim the new value.
        hasNewValue.set(true)
        super.k(value)
    }
}
