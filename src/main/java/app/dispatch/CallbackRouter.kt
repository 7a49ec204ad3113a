package app.dispatch

import app.adapters.CallbackHub
import app.callbacks.ValueListener
import app.results.PendingResults
import app.results.ResultMessage

// Single-object callback dispatcher whose behaviour depends on mode:
// 0 = target is a ValueListener, accept() passes the value through
// 1 = target is a CallbackHub, receives the result (or an error result for null)
// otherwise = target is a key string; the callbacks pending under it are removed and called
class CallbackRouter(
    @JvmField var target: Any?,
    @JvmField val mode: Int
) : ValueListener<Any?> {

    /**
     * Mode 0 with no target: accept throws until target is assigned.
     */
    constructor() : this(null, 0)

    override fun accept(raw: Any?) {
        when (mode) {
            0 -> {
                val listener = target as ValueListener<Any?>?
                    ?: throw NullPointerException("Listener is not set.")
                listener.accept(raw)
            }
            1 -> {
                val m = (raw as ResultMessage?) ?: ResultMessage(-3)
                (target as CallbackHub).dispatchResult(m)
            }
            else -> {
                val m = raw as ResultMessage?
                val callbacks = synchronized(PendingResults.lock) {
                    val pending = PendingResults.pending
                    // If nothing is pending under the key, this return leaves accept entirely and
                    // no callback runs.
                    val list = pending[target as String] as ArrayList<*>? ?: return
                    pending.remove(target as String)
                    list
                }
                // Callbacks run outside the lock; the entry was removed under it, so only one call
                // receives this list.
                for (i in callbacks.indices) (callbacks[i] as ValueListener<Any?>).accept(m)
            }
        }
    }
}
