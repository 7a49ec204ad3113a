package startflow

import app.callbacks.StartActivityAction
import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The time limit of the 3 s progress shown before the guide (proceedAfterLoading): when the animation has not
 * ended by then, loading is finished from here ("show3ProgressLoading-lifecyclescope").
 */
class StartWaitCoroutine(
    private val activity: StartActivity,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(4000L)
        activity.runWhenResumed(StartActivityAction(activity, 4)::invoke)
    }
}
