package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The launch helper's delayed flag jobs; kind 2, launched when the search screen opens a new tab: the skip of the
 * next progress dialog (LaunchHelper.skipNextDialog) clears 1234 ms later, as the dialog flags do.
 */
class LaunchLambda(private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1234L)
        LaunchHelper.skipNextDialog = false
    }
}
