package app.billing

import androidx.fragment.app.FragmentActivity
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Started when the notification-permission dialog is confirmed (LazyProvider kind 4): asks for the
 * notification permission on the screen in front, which falls back to the settings page.
 * `source` names the caller's guide (2: the permission dialog).
 */
class NotificationGuideTask(private val source: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            val activity = BaseApplication.currentActivity as? FragmentActivity ?: return@withContext
            if (!activity.isFinishing) {
                AppHelper.requestNotificationPermissionOrSettings(activity, {}, {})
            }
        }
    }
}
