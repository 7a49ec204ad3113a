package app.notify

import app.billing.Prefs
import com.peldevo.web.smart.browser.notify.NotiTestActivity
import kotlinx.coroutines.delay

/**
 * Stores a fixed scan result size, then pushes the clean-home notification,
 * optionally after a 3 second delay.
 */
internal suspend fun delayedPushScanResult(activity: NotiTestActivity) {
    if (activity.delayThreeSeconds) delay(3000)
    val junkSize = 1048576000L
    // Saved before checkAndPush, so any read of SCAN_RESULT_SIZE during the push sees this value.
    Prefs.putLong(junkSize, "SCAN_RESULT_SIZE")
    val pusher = NotificationData.channelHelper
    pusher.checkAndPush(NotifyHelper.TYPE_CLEAN_HOME, null, true)
}
