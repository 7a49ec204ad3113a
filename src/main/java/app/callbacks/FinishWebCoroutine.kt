package app.callbacks

import com.peldevo.web.smart.browser.ui.start.WebActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Started by WebActivity.finish once it has brought MainActivity back: closes the page a moment later, past
 * the START_TO_MAIN check, so MainActivity is not started twice.
 */
class FinishWebCoroutine(
    private val activity: WebActivity,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        WebActivity.sWebVisible = false
        WebActivity.finishDirectly(activity)
    }
}
