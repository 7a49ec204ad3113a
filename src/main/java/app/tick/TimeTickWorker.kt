/*
 * Pushes a notification on time ticks. The history notification is tried first, and the news one
 * only when that call returns false, with the shared mutex letting one check run at a time.
 */
package app.tick

import android.content.Context
import app.billing.ScreenUtils
import app.notify.NotificationData
import app.notify.NotifyHelper
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.launch

class TimeTickWorker {
    suspend fun runRefresh() {
        val gate = TimeTickReceiver.gate
        gate.lock()
        // Unlocking in finally releases the gate even when checkAndPush throws, so later refreshes
        // are not blocked.
        try {
            val shown = NotificationData.channelHelper.checkAndPush(NotifyHelper.TYPE_HISTORY, null, false)
            if (!shown) {
                NotificationData.channelHelper.checkAndPush(NotifyHelper.NOTIFY_ID_NEWS, null, false)
            }
        } finally {
            gate.unlock(null)
        }
    }

    companion object {
        fun scheduleRefresh(context: Context) {
            val now = System.currentTimeMillis()
            // Runs at most once per interval; the interval is shorter in debug mode
            if (now > TimeTickReceiver.lastTickMillis) {
                // lastTickMillis is the next allowed time and is set before launching. A tick at
                // 1,000,000 ms sets it to 1,900,000 (15 minutes, or 2 in debug), and ticks up to
                // then are skipped.
                TimeTickReceiver.lastTickMillis = System.currentTimeMillis() + (if (BaseApplication.isDebug) 2 * 60_000L else 15 * 60_000L)
                ScreenUtils.scope.launch {
                    val gate = TimeTickReceiver.gate
                    gate.lock()
                    try {
                        val shown = NotificationData.channelHelper.checkAndPush(NotifyHelper.TYPE_HISTORY, null, false)
                        if (!shown) {
                            NotificationData.channelHelper.checkAndPush(NotifyHelper.NOTIFY_ID_NEWS, null, false)
                        }
                    } finally {
                        gate.unlock(null)
                    }
                }
            }
        }
    }
}
