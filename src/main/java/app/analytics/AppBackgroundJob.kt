package app.analytics

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The job AppLifecycleCallbacks runs on IO each time the app goes to the background (kind 2). Its body is
 * not in the tree; it does nothing here.
 */
class AppBackgroundJob(private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
