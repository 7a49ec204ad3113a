package notice

import app.notify.WakeUpHelper

/** Notification work that waits for the notification permission. */
object NotificationHelper {
    /** Once the user allows notifications, the toolbar notification and its checks start. */
    fun onPermissionGranted() {
        WakeUpHelper.wakeUp()
    }
}
