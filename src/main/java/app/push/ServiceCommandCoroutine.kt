package app.push

import app.notify.NotifyManager
import com.peldevo.web.smart.browser.notify.service.ForegroundService

/**
 * On a start command while not yet in the foreground: the service goes to the foreground with the
 * ongoing toolbar notification (or the plain fallback one when that cannot be built).
 */
suspend fun serviceCommandCoroutine(service: ForegroundService) {
    ForegroundService.isForeground = true
    val notification = NotifyManager.buildNotification(true) ?: NotifyManager.buildFallbackNotification(service)
    service.startForegroundNotification(notification)
}
