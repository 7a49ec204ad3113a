package app.browser.tasks

import app.notification.NotificationHelper
import app.util.addDynamicShortcuts
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits three seconds, then refreshes the shortcuts and clears all notifications.
fun cancelNotificationsTask(application: BaseApplication): suspend CoroutineScope.() -> Unit = {
    delay(3000L)
    addDynamicShortcuts(application)
    NotificationHelper(application).manager.cancelAll()
}
