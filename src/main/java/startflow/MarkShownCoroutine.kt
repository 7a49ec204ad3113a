package startflow

import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Runs once the next screen was started: the start screen stays a moment behind it, then finishes.
 */
class MarkShownCoroutine(
    private val activity: StartActivity,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        activity.finish()
    }
}
