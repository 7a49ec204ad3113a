package app.install

import androidx.lifecycle.MutableLiveData

/** A player's state as a live value. */
class PlayerState {
    val value: MutableLiveData<Any?> = MutableLiveData()
}
