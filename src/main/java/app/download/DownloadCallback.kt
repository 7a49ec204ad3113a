/*
 * Builds a completion callback for a download task that takes a success flag and updates or
 * dismisses the task's notifications. Argument order in the public constructors picks the private
 * mode: 0 or 1. On success both modes dismiss the notification and stop the download service if it
 * is running. On failure they differ in the status passed to the notifications.
 */
package app.download

import app.download2.DownloadUtils
import app.analytics3.DownloadCompleteEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.peldevo.web.smart.browser.download.DownloadService

class DownloadCallback private constructor(
    private val mode: Int,
    private val task: DownloadTask,
    private val manager: DownloadProgressListener2,
    private val speedMeter: SpeedCalculator
) : Function1<Boolean, Unit> {

    /**
     * Task-first argument order selects mode 1, the branch that also drops the task from the
     * service's pending tasks.
     */
    constructor(task: DownloadTask, manager: DownloadProgressListener2, speedMeter: SpeedCalculator) :
        this(1, task, manager, speedMeter)

    /**
     * Manager-first argument order selects mode 0.
     */
    constructor(manager: DownloadProgressListener2, task: DownloadTask, speedMeter: SpeedCalculator) :
        this(0, task, manager, speedMeter)

    override fun invoke(success: Boolean) {
        when (mode) {
            0 -> {
                if (!success) {
                    // On failure, mode 0 passes status 3 to both notification calls and then posts
                    // a DownloadCompleteEvent, using an empty filename when the task has none.
                    DownloadProgressListener2.showSpeedNotification(task, speedMeter, 3)
                    DownloadNotifications.updateTaskNotification(3, task)
                    LiveEventBus.get(DownloadCompleteEvent::class.java.name, DownloadCompleteEvent::class.java).post(
                        DownloadCompleteEvent(
                            task.url,
                            task.filename ?: ""
                        )
                    )
                } else {
                    DownloadNotifications.cancelNotification(task.id)
                    if (DownloadService.serviceRunning) {
                        DownloadUtils.stopDownloadService(true)
                    }
                }
            }
            else -> {
                // Mode 1 removes the task id before checking the outcome, so it happens on success
                // and failure alike.
                DownloadService.pendingTasks.remove(task.id)
                if (!success) {
                    DownloadProgressListener2.showSpeedNotification(task, speedMeter, 9)
                    DownloadNotifications.updateTaskNotification(9, task)
                } else {
                    DownloadNotifications.cancelNotification(task.id)
                    if (DownloadService.serviceRunning) {
                        DownloadUtils.stopDownloadService(true)
                    }
                }
            }
        }
    }
}
