package app.player.ui

import androidx.lifecycle.Observer
import app.ui.FlagStore
import java.io.Closeable

/** The shorts players' shared pause flag, which a player model follows. */
object ControllerRegistry {
    val events = FlagStore(false)
}

/** Keeps [observer] on [observable] until closed, for an observer of Boolean values. */
fun LiveDataObserverBinding(observable: FlagStore, observer: Observer<Boolean>): Closeable {
    val forward = Observer<Any?> { observer.onChanged(it as Boolean) }
    observable.observeForever(forward)
    return Closeable { observable.removeObserver(forward) }
}
