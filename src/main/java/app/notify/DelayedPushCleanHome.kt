package app.notify

import com.peldevo.web.smart.browser.notify.NotiTestActivity
import kotlinx.coroutines.delay

/**
 * Pushes the clean-home notification, optionally after a 3 second delay.
 */
internal suspend fun delayedPushCleanHome(activity: NotiTestActivity) {
    // If the coroutine is cancelled during this wait, no clean-home notification is pushed.
    if (activity.delayThreeSeconds) delay(3000)
    val pusher = NotificationData.channelHelper
    pusher.checkAndPush(NotifyHelper.TYPE_CLEAN_HOME, null, true)
}
