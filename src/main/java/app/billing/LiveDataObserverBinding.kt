/*
 * Registers itself with the FlagStore on construction and forwards each change to the wrapped
 * function. close() unregisters it, so it keeps receiving changes until closed.
 */
package app.billing

import androidx.lifecycle.Observer

import app.file.category.FunctionWrapper
import app.ui.FlagStore

import java.io.Closeable

class LiveDataObserverBinding(
    val observable: FlagStore,
    val observer: FunctionWrapper
): Observer<Any?>, Closeable {
    init {
        observable.addObserver(this)
    }

    override fun onChanged(value: Any?) {
        observer.onChanged(value)
    }

    override fun close() {
        observable.removeObserver(this)
    }
}
