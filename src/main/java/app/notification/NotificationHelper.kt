package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

/** Posts and cancels the program's notifications through the system's notification manager. */
class NotificationHelper(context: Context) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Shows [notification] under [id], replacing the one shown under that id before. */
    fun show(notification: Notification, id: Int) = manager.notify(id, notification)

    fun cancel(id: Int) = manager.cancel(id)
}
