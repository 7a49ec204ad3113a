package app.notify

import com.peldevo.web.smart.browser.notify.NotiTestActivity
import kotlinx.coroutines.delay

/**
 * Pushes the install notification for a fixed package, optionally after a 3 second delay.
 */
internal suspend fun delayedPushInstall(activity: NotiTestActivity) {
    if (activity.delayThreeSeconds) delay(3000)
    val pusher = NotificationData.channelHelper
    // Only this push passes a package name as the second argument; the others pass null.
    pusher.checkAndPush(NotifyHelper.TYPE_INSTALL, "com.fast.safe.turbo.browser", true)
}
