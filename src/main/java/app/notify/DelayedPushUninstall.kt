package app.notify

import com.peldevo.web.smart.browser.notify.NotiTestActivity
import kotlinx.coroutines.delay

/**
 * Pushes the uninstall notification, optionally after a 3 second delay.
 */
internal suspend fun delayedPushUninstall(activity: NotiTestActivity) {
    // Cancelling the calling coroutine during this wait means the uninstall notification is never
    // pushed.
    if (activity.delayThreeSeconds) delay(3000)
    val pusher = NotificationData.channelHelper
    pusher.checkAndPush(NotifyHelper.TYPE_UNINSTALL, null, true)
}
