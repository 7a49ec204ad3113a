package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData flag or value that screens and holders share. It counts its sets the way LiveData does
 * (version START_VERSION until the first set), so a first set is always published.
 */
open class FlagStore : MutableLiveData<Any?> {

    var version = START_VERSION
        private set

    constructor() : super()

    constructor(value: Any?) : super(value) {
        version = START_VERSION + 1
    }

    override fun setValue(value: Any?) {
        version++
        super.setValue(value)
    }

    fun addObserver(observer: Observer<Any?>) = observeForever(observer)

    companion object {
        const val START_VERSION = -1
    }
}
