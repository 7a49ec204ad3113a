package app.analytics

import app.download.pendingTasksDrainCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * R8's merged coroutine body class; kind 2 drains the queue of pending download tasks (the drain launches
 * kind 2 again after each entry it ran on main). AppLifecycleCallbacks launches it each time the app comes
 * to the foreground.
 */
class NoodleDataJob(private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) pendingTasksDrainCoroutine()
    }
}
