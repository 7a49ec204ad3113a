package app.ui

import androidx.lifecycle.e0_2
import androidx.lifecycle.e_2
import androidx.lifecycle.n_2
import androidx.lifecycle.v_2
import androidx.lifecycle.x_2
import app.bridge.AppContextHolder
import app.coroutines.CoroutineLauncher

/**
 * Keeps the current lifecycle owner and a holder that is renewed when cleared
 */
open class LifecycleOwnerHolder : e0_2(), e_2, v_2 {
    var disposable: AppContextHolder = CoroutineLauncher.createScope()

    var owner: x_2? = null

    /**
     * Cancels the current scope and installs a fresh one, so disposable never stays on a cancelled
     * scope.
     */
    final override fun g() {
        CoroutineLauncher.cancelScope(disposable)
        disposable = CoroutineLauncher.createScope()
    }

    // Keep the owner once created and clear the reference when it is destroyed
    final override fun d(source: x_2, event: n_2) {
        // Other events leave owner unchanged; after ON_DESTROY it stays null until the next
        // ON_CREATE.
        when (event) {
            n_2.ON_CREATE -> owner = source
            n_2.ON_DESTROY -> owner = null
            else -> Unit
        }
    }
}
