/*
 * Starts a block as a Deferred in futureScope and returns a RecordUpdater, which a second
 * coroutine that awaits the Deferred completes with its result or its failure.
 */
package app.bridge

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.createCoroutine
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

@JvmField
val futureScope = FutureScope()

@JvmField
val awaitContext = Dispatchers.Unconfined

fun asyncFuture(
    context: CoroutineContext,
    launchUndispatched: Boolean,
    block: suspend CoroutineScope.() -> Any?,
): RecordUpdater {
    val deferred = futureScope.async(
        context,
        if (launchUndispatched) CoroutineStart.UNDISPATCHED else CoroutineStart.DEFAULT,
        block
    )
    val future = RecordUpdater(deferred)
    // Completes the returned future with the deferred's result once it is available.
    deferred::await.createCoroutine(future).resume(Unit)
    return future
}
