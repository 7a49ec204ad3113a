package startflow

import app.callbacks.StartActionRunner
import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Started by finishLoading(stage): lets the full progress show, then, once resumed, shows the open-app ad or
 * goes on without one.
 */
class FinishLoadingCoroutine(
    private val activity: StartActivity,
    private val stage: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        activity.runWhenResumed(StartActionRunner(activity, 1))
    }
}
