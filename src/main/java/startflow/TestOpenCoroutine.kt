package startflow

import ads.AdController
import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Waits for the open-app ad to load (StartActivity.loadJob), up to 8 s, or without a limit when the test
 * switch TEST_JUST_OPEN is on; then loading is finished, with or without an ad.
 */
class TestOpenCoroutine(
    private val activity: StartActivity,
    private val waitForAd: Boolean,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var waited = 0L
        while (!AdController.areAdsLoaded() && (waitForAd || waited < 8000L)) {
            delay(100L)
            waited += 100L
        }
        activity.finishLoading("loadJob")
    }
}
