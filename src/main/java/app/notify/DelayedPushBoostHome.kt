package app.notify

import com.peldevo.web.smart.browser.notify.NotiTestActivity
import kotlinx.coroutines.delay

/**
 * Pushes the boost-home notification, optionally after a 3 second delay.
 */
internal suspend fun delayedPushBoostHome(activity: NotiTestActivity) {
    // If the coroutine is cancelled during this wait, the boost-home push is skipped.
    if (activity.delayThreeSeconds) delay(3000)
    val pusher = NotificationData.channelHelper
    pusher.checkAndPush(NotifyHelper.TYPE_BOOST_HOME, null, true)
}
