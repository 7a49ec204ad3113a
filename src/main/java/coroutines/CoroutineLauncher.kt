/*
 * Each method forwards at once to kotlinx.coroutines and keeps no state. Every scope method
 * returns a new scope, so cancelling one leaves the others running.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** kotlinx.coroutines' builders under the calls the program makes (a null context or start is the default). */
object CoroutineLauncher {
    /**
     * On the JVM a suspend CoroutineScope.() -> Unit is a Function2 of the scope and a
     * Continuation, so a block such as ItemRecommendBinding can be cast and launched.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        mask: Int = 0
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit)

    @Suppress("UNCHECKED_CAST")
    suspend fun withContext(context: CoroutineContext, block: Function2<CoroutineScope, Continuation<Any?>, Any?>): Any? =
        kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?)

    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    /**
     * CoroutineScope adds a plain Job when the context has none. Unlike MainScope's supervisor,
     * that Job lets one failed child cancel the rest.
     */
    @JvmStatic
    fun scope(context: CoroutineContext = Dispatchers.Main): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * MainScope runs on the main dispatcher with a SupervisorJob; mainScope returns the same kind
     * of scope.
     */
    @JvmStatic
    fun createScope(): CoroutineScope = MainScope()

    @JvmStatic
    fun mainScope(): CoroutineScope = MainScope()

    @JvmStatic
    fun createJob(): Job = Job()

    /**
     * Stays pending until complete is called on it; await suspends until then.
     */
    @JvmStatic
    fun newPendingResult(): CompletableDeferred<Any?> = CompletableDeferred()
}
