package app.notify

import com.peldevo.web.smart.browser.notify.NotiTestActivity
import kotlinx.coroutines.delay

/**
 * Pushes the weather notification, optionally after a 3 second delay.
 */
internal suspend fun delayedPushWeather(activity: NotiTestActivity) {
    // If the coroutine is cancelled while waiting here, the weather push never happens.
    if (activity.delayThreeSeconds) delay(3000)
    val pusher = NotificationData.channelHelper
    pusher.checkAndPush(NotifyHelper.TYPE_WEATHER, null, true)
}
