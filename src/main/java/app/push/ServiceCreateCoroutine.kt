package app.push

import app.notify.WakeUpHelper
import com.peldevo.web.smart.browser.notify.service.ForegroundService

/**
 * When [ForegroundService] is created: the receivers that can only be registered at run time
 * (the minute tick and the screen broadcasts) are registered for the life of the process.
 */
suspend fun serviceCreateCoroutine(service: ForegroundService) {
    WakeUpHelper.registerReceivers(service.applicationContext)
}
