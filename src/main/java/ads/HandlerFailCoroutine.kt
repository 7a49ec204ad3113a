package ads

import app.ads3.AdHandler
import app.ads3.AdMeasurementSession
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reports OM_FAILED for the failed session's placement to the handler's event listener (when one is set). */
class HandlerFailCoroutine(
    private val handler: AdHandler,
    private val session: AdMeasurementSession,
    private val code: Int,
    private val message: String?,
    private val completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        handler.delegate.eventListener?.onEvent(LoadState.OM_FAILED, session.adData.placement)
        return Unit
    }
}
