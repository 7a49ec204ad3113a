package app.billing

import app.browser.tasks.cancelNotificationsTask
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.CoroutineScope

/**
 * What SyncManager launches for a deep-linked user who has not agreed yet: the application's delayed start
 * step (wait three seconds, add the launcher shortcuts, clear the notifications).
 */
fun ApplicationWaitTask(application: BaseApplication): suspend CoroutineScope.() -> Unit = cancelNotificationsTask(application)
