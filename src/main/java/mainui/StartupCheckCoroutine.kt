package mainui

import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Started on each resume of the main screen: once it has settled, checks whether an ad is due
 * (MainActivity.checkAndShowAd), with the push-return flag of that resume.
 */
class StartupCheckCoroutine(
    private val fromPush: Boolean,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        (BaseApplication.currentActivity as? MainActivity)?.checkAndShowAd(fromPush)
    }
}
