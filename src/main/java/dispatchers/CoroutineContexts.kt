/*
 * Exposes fixed coroutine contexts as static fields for Java callers; main, dispatcher and
 * DISPATCHER hold the same Dispatchers.Main object.
 */
package dispatchers

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' dispatchers under the names the program reads. */
object CoroutineContexts {
    @JvmField val main: CoroutineContext = Dispatchers.Main
    @JvmField val dispatcher: CoroutineContext = Dispatchers.Main
    @JvmField val DISPATCHER: CoroutineContext = Dispatchers.Main
    @JvmField val IO: CoroutineContext = Dispatchers.IO
    /**
     * Adding EMPTY to a context leaves that context unchanged.
     */
    @JvmField val EMPTY: CoroutineContext = EmptyCoroutineContext
}
