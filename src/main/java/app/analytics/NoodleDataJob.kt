package app.analytics

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The job AppLifecycleCallbacks runs on IO each time the app comes to the foreground (kind 2). Its body is
 * not in the tree; it does nothing here. (app.download's pending-task drain launches a NoodleDataJob(2) as
 * well, so kind 2 may be that drain; the drain is not in the build.)
 */
class NoodleDataJob(private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
