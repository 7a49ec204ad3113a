package app.ads3

import errors.AdError
import kotlinx.coroutines.CoroutineScope
import java.util.TimerTask
import kotlin.coroutines.Continuation

/** After a show error: the session's show callback hears of it. */
class ErrorTask(
    private val session: AdMeasurementSession,
    private val code: Int,
    private val message: String,
    completion: Continuation<Any?>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        session.listener?.onShowFailed(session.sessionParams, AdError(code, message))
        return Unit
    }
}

/** After the ad's value changed: the session's show callback hears the new value. */
class UpdateRatioTask(
    private val session: AdMeasurementSession,
    private val ratio: Double,
    completion: Continuation<Any?>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        session.listener?.onRevenue(ratio, session.sessionParams)
        return Unit
    }
}

/**
 * A session's timer ran out: kind 0 a load that got no answer (20 s), kind 1 a show that brought
 * no impression; the impression cancels the timer.
 */
class TimeoutTask(private val session: AdMeasurementSession, private val kind: Int) : TimerTask() {
    override fun run() {
        if (kind == 0) {
            session.reportFailure(-10005, "ERROR_LOAD_TIMEOUT")
        } else {
            session.reportError(-20013, "ERROR_AD_SHOW_TIMEOUT")
        }
    }
}

/** The cleanup that follows an SDK start (initSdk): DelayedCleanupJob's 10 s wait, as a coroutine block. */
fun DelayedCleanupJob(app: android.app.Application, payload: Any?): suspend CoroutineScope.() -> Unit = {
    DelayedCleanupJob(0, payload).run()
}
