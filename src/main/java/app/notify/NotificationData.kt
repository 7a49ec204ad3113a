/*
 * Holds the parts of one notification (id, text, custom RemoteViews, title, click intent), and
 * through its companion keeps the shared NotificationPusher that the push functions call. The
 * companion's init runs on first use of the companion, such as reading channelHelper, so the
 * "union" channel is registered before any push goes through that helper.
 */
package app.notify

import com.peldevo.web.smart.browser.BaseApplication
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews

/**
 * Data holder for notification configuration.
 */
class NotificationData(
    val notificationId: Int,
    val contentText: String,
    val contentView: RemoteViews?,
    val bigContentView: RemoteViews?,
    val headsUpView: RemoteViews?,
    val title: String?,
    val contentIntent: PendingIntent?
) {
    companion object {
        @JvmField
        val channelHelper = NotificationPusher()
        @JvmField
        var channelCreated = false

        /**
         * Creating a channel whose id already exists does not reset its importance, so the
         * settings below apply only when the channel is first created on a device.
         */
        init {
            // Registers the "union" notification channel with high importance
            val channel = NotificationChannel(
                "union",
                "union_notify",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                enableVibration(true)
                setShowBadge(true)
            }
            val manager = BaseApplication.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }
}
