package app.notify

import com.peldevo.web.smart.browser.notify.NotiTestActivity
import kotlinx.coroutines.delay

/**
 * Pushes the news notification, optionally after a 3 second delay.
 */
internal suspend fun delayedPushNews(activity: NotiTestActivity) {
    // Cancelling the calling coroutine during this wait skips the push, because delay is
    // cancellable.
    if (activity.delayThreeSeconds) delay(3000)
    val pusher = NotificationData.channelHelper
    pusher.checkAndPush(NotifyHelper.NOTIFY_ID_NEWS, null, true)
}
