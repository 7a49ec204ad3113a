package startflow

import app.callbacks.StartActivityAction
import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The time limit of the loading progress (startLoadingAnimation): when the progress animation has not ended
 * by then, loading is finished from here ("lifecycleScope").
 */
class ProgressCoroutine(
    private val activity: StartActivity,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(8000L)
        activity.runWhenResumed(StartActivityAction(activity, 5)::invoke)
    }
}
