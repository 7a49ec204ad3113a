package work

import app.notify.NotificationData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** The notification test screen's push of one notification [type], forced (as its other test buttons push theirs). */
class NotiTestTask(
    private val type: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = suspend {
        NotificationData.channelHelper.checkAndPush(type, null, true)
        Unit
    }.startCoroutineUninterceptedOrReturn(continuation)
}
