/*
 * Carries a ConnectionWrapper inside a coroutine context, so code running in that context can look
 * it up by Key.
 */
package app.db.connection

import kotlin.coroutines.CoroutineContext

class ConnectionContext(val connectionWrapper: ConnectionWrapper) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ConnectionContext>
    override val key: CoroutineContext.Key<*> get() = Key
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(initial, this)
}
