package app.push

import app.tick.TimeTickWorker
import app.notify.WakeUpHelper
import com.peldevo.web.smart.browser.notify.service.ForegroundService
import com.peldevo.web.smart.browser.notify.service.JobSchedulerService

/**
 * Wakes the app up unless [ForegroundService] is already in the foreground,
 * then schedules the time-tick refresh.
 */
suspend fun serviceStartCoroutine(service: JobSchedulerService) {
    // The wake-up is skipped while the service is already in the foreground.
    if (!ForegroundService.isForeground) {
        WakeUpHelper.wakeUp(service.applicationContext)
    }
    // The refresh is scheduled in both cases.
    TimeTickWorker.scheduleRefresh(service.applicationContext)
}
