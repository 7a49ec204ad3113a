package startflow

import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Watches the open-app ad once it is shown (StartActivity.adJob): when it is not closed in time, the start goes
 * on as if it were. Closing the ad cancels it (onAdClosed).
 */
class OpenAdCoroutine(
    private val activity: StartActivity,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(15_000L)
        activity.onAdClosed(false)
    }
}
