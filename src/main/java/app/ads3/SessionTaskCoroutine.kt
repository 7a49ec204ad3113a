package app.ads3

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * After an ad closed (all but TradPlus's, which reloads its own): the session lets its network
 * adapter go. Kind 1 is a rewarded session, 4 an interstitial one.
 */
class SessionTaskCoroutine(
    private val session: AdMeasurementSession,
    completion: Continuation<Any?>?,
    private val kind: Int
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        session.release()
        return Unit
    }
}
