package app.notify

import com.peldevo.web.smart.browser.notify.NotiTestActivity
import kotlinx.coroutines.delay

/**
 * Pushes the daily report notification, optionally after a 3 second delay.
 */
internal suspend fun delayedPushDailyReport(activity: NotiTestActivity) {
    // Cancelling the calling coroutine during this wait skips the daily report push entirely.
    if (activity.delayThreeSeconds) delay(3000)
    val pusher = NotificationData.channelHelper
    pusher.checkAndPush(NotifyHelper.TYPE_DAILY_REPORT, null, true)
}
