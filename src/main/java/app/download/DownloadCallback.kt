package app.download

import app.analytics3.DownloadCompleteEvent
import app.core.AdUtils
import app.download.task.DownloadTask
import app.download.task.SpeedMeter
import com.peldevo.web.smart.browser.download.DownloadService

/**
 * Mode comes from constructor argument order: (task, manager, meter) gives 1, and (manager, task,
 * meter) gives 0.
 */
class DownloadCallback private constructor(
    private val mode: Int,
    private val task: DownloadTask,
    private val manager: DownloadProgressListener,
    private val speedMeter: SpeedMeter
) : Function1<Boolean, Unit> {

    constructor(task: DownloadTask, manager: DownloadProgressListener, speedMeter: SpeedMeter) :
        this(1, task, manager, speedMeter)

    constructor(manager: DownloadProgressListener, task: DownloadTask, speedMeter: SpeedMeter) :
        this(0, task, manager, speedMeter)

    override fun invoke(success: Boolean) {
        when (mode) {
            0 -> {
                // Mode 0 failure shows status 3 and posts a completion event. A missing file name
                // is sent as "".
                if (!success) {
                    manager.showSpeedNotification(task, speedMeter, 3)
                    DownloadNotifications.updateTaskNotification(3, task)
                    AdUtils.getNamedLock(DownloadCompleteEvent::class.java.name).post(
                        DownloadCompleteEvent(
                            task.url,
                            task.getTaskInfo()?.fileInfo?.fileName ?: ""
                        )
                    )
                } else {
                    DownloadNotifications.cancelNotification(task.id)
                    // Stops the service only if it is running. This runs after the task's
                    // notification is cancelled.
                    if (DownloadService.isServiceRunning) {
                        DownloadService.stopDownloadService(true)
                    }
                }
            }
            else -> {
                // Mode 1 drops the task from pending before either outcome, so success and failure
                // both clear it. Failure uses status 9.
                DownloadService.pendingTasks.remove(task.id)
                if (!success) {
                    manager.showSpeedNotification(task, speedMeter, 9)
                    DownloadNotifications.updateTaskNotification(9, task)
                } else {
                    DownloadNotifications.cancelNotification(task.id)
                    if (DownloadService.isServiceRunning) {
                        DownloadService.stopDownloadService(true)
                    }
                }
            }
        }
    }
}
