package mainui

import app.billing.LaunchHelper
import app.billing.Prefs
import app.browser.fragment.WebFragment
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Opens the deferred deep link that the start stored (KEY_DEEP_LINK_TARGET_URI) in a tab, once, and ends the
 * deep link flow.
 */
class DeepLinkCoroutine(
    private val activity: MainActivity,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (Prefs.getBoolean("KEY_HAS_COMPLETED_DEEP_LINK", false)) return
        val target = Prefs.getString("KEY_DEEP_LINK_TARGET_URI", null)
        if (!target.isNullOrEmpty() && !activity.isFinishing) {
            TabManager.selectOrOpenTab(WebFragment::class.java, target)
            LaunchHelper.completeDeepLinkFlow()
        }
    }
}
