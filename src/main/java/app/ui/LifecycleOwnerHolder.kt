package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Keeps the current lifecycle owner and a holder that is renewed when cleared
 */
open class LifecycleOwnerHolder : ViewModel(), LifecycleObserver, LifecycleEventObserver {
    var disposable: CoroutineScope = MainScope()

    var owner: LifecycleOwner? = null

    /** What a subclass keeps registered for as long as the model lives; closed when it is cleared. */
    val bindings = ArrayList<java.io.Closeable>()

    fun addBinding(binding: java.io.Closeable) {
        bindings.add(binding)
    }

    /** Binds the model to an owner's lifecycle; a subclass registers what it follows here. */
    open fun bindLifecycle(owner: LifecycleOwner) {}

    /**
     * Cancels the current scope and installs a fresh one, so disposable never stays on a cancelled
     * scope.
     */
    final override fun onCleared() {
        disposable.cancel()
        disposable = MainScope()
        bindings.forEach { it.close() }
        bindings.clear()
    }

    // Keep the owner once created and clear the reference when it is destroyed
    final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other events leave owner unchanged; after ON_DESTROY it stays null until the next
        // ON_CREATE.
        when (event) {
            Lifecycle.Event.ON_CREATE -> owner = source
            Lifecycle.Event.ON_DESTROY -> owner = null
            else -> Unit
        }
    }
}
