package app.startup

import ads.AdController
import com.peldevo.web.smart.browser.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The end of MainActivity.checkAndShowAd: when one of its reasons holds, the open-app ad is shown over the
 * main screen.
 */
class StartupChecks(
    private val activity: MainActivity,
    private val showAd: Boolean,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (showAd && !activity.isFinishing) {
            AdController.showOpenAd(false, activity, "Ad_open") {}
        }
    }
}
