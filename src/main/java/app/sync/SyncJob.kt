package app.sync

import app.api.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** After a client-user sync stored [info]: the user's enter response is handled (deep link, device id upload). */
class SyncJob(private val info: UserInfo?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SyncManager.handleEnterResponse(info)
    }
}
