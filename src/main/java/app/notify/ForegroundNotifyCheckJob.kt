package app.notify

import app.tick.TimeTickWorker
import com.peldevo.web.smart.browser.notify.NotifyCheckWorker
import com.peldevo.web.smart.browser.notify.service.ForegroundService

/**
 * Foreground notification check job.
 *
 * Checks foreground service status, wakes up services if needed,
 * and refreshes the time tick schedule.
 */
internal suspend fun foregroundNotifyCheckJob(worker: NotifyCheckWorker) {
    val isForeground = ForegroundService.isForeground

    if (!isForeground) {
        WakeUpHelper.wakeUp(worker.applicationContext)
    }

    // Runs whether or not a wake-up was needed, so the tick schedule is refreshed on every check.
    TimeTickWorker.scheduleRefresh(worker.applicationContext)
}
