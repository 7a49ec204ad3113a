package app.live

import androidx.lifecycle.MutableLiveData

/** A live value that ObserverHandler (type 9) passes each value it observes on to. */
class LiveValue : MutableLiveData<Any?>() {
    fun update(value: Any?) {
        setValue(value)
    }
}
