/*
 * Listens to okdownload tasks and keeps the app's download rows, in-app progress events and a
 * custom progress notification in step with them. Each started task is put in
 * DownloadService.taskMap by id. Its row is saved once the task's info is ready. While bytes
 * arrive, progress work runs at most once every three seconds: it queues a row update, posts
 * DownloadInfo on the event bus and, with notification permission, shows a notification with a
 * pause action. At the end the task goes to DownloadCallback. Row writes all run through
 * rowWrites, one at a time in the order they are queued.
 */
package app.download

import android.app.Notification
import android.os.SystemClock
import app.analytics3.DownloadInfo
import app.analytics3.Analytics
import app.adapters.HttpSessionHolder
import app.billing.AppHelper
import app.billing.ScreenUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.jeremyliao.liveeventbus.LiveEventBus
import app.notify.NotifyHelper
import app.download2.DownloadUtils
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.peldevo.web.smart.browser.BaseApplication
import app.notification.NotificationHelper
import app.files.FileTypeUtils
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.download.DownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import java.util.Locale

class DownloadProgressListener2 : DownloadListener4WithSpeed() {

    /**
     * Stored as elapsedRealtime milliseconds; because that clock counts from boot, the start value
     * of zero lets the first progress callback update at once.
     */
    var lastNotifyTime = 0L

    /** A running task is found by its id (DownloadUtils.flushTaskById pauses it). */
    override fun taskStart(task: DownloadTask) {
        DownloadService.taskMap[task.id] = task
    }

    /**
     * Connection and per-block callbacks do nothing; only whole-task progress and end drive
     * updates.
     */
    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {}

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {}

    /** The row is saved once the task knows its file and length. */
    override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
        // Queued on rowWrites, so the save runs before any progress or end write queued after it.
        ScreenUtils.scope.launch(rowWrites) { saveDownloadInfo(task) }
    }

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {}

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        // Holds the bytes downloaded so far; the file's full length is read from task.info below.
        val totalBytes = currentOffset
        val callback = this
        // refresh the notification at most every 3 seconds
        val elapsed = SystemClock.elapsedRealtime() - callback.lastNotifyTime
        // Calls within three seconds of the last update skip all work, including the row write and
        // the event post.
        if (elapsed > 3000L) {
            callback.lastNotifyTime = SystemClock.elapsedRealtime()

            showSpeedNotification(task, taskSpeed, 2)
            // Used both in the event and in the notification text.
            val speed = taskSpeed.speed().uppercase(Locale.getDefault())

            try {
                val fileName = task.filename.orEmpty()
                val totalSize = task.info?.totalLength ?: 0L
                val displayTotal = AppHelper.formatFileSize(totalSize)
                // For example 25 MB of 100 MB gives 25; an unknown length of zero gives 0 rather
                // than dividing by zero.
                val progressPercentage = if (totalSize > 0) ((totalBytes * 100) / totalSize).toInt() else 0
                // This post happens with or without notification permission, so in-app progress
                // views still update.
                LiveEventBus.get(DownloadInfo::class.java.name, DownloadInfo::class.java).post(
                    DownloadInfo(
                        task.url,
                        fileName,
                        progressPercentage,
                        totalBytes,
                        speed,
                        false
                    )
                )

                if (AppHelper.checkNotificationPermission(false)) {
                    val displayRead = AppHelper.formatFileSize(totalBytes)
                    val downloadFile = FileTypeUtils.getFileType(fileName)
                    val formatSize = "$displayRead/$displayTotal"
                    val percent = "$progressPercentage%"
                    val color = FileTypeUtils.getTypeIcon(downloadFile)

                    val remoteViews = DownloadNotifications.createProgressRemoteViews(
                        fileName,
                        formatSize,
                        speed,
                        percent,
                        color,
                        R.drawable.ic_download_custom,
                        progressPercentage
                    )
                    val openListIntent = NotifyHelper.buildPendingIntentDefault(
                        NotifyHelper.typeCode14,
                        0,
                        -1,
                        null
                    )
                    openListIntent?.let {
                        remoteViews.setOnClickPendingIntent(R.id.root_view, it)
                    }

                    // Bound to the play/pause button, so a tap there sends action 3 with this
                    // task's id, URL and name.
                    val pauseIntent = DownloadNotifications.createActionPendingIntent(task.id, 3, task.url, fileName)
                    pauseIntent?.let {
                        remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, it)
                    }

                    val notification = DownloadNotifications.buildNotification(remoteViews, false, "")
                    // The latest progress notification is kept in DownloadNotifications for other
                    // code to reuse.
                    DownloadNotifications.lastForegroundNotification = notification
                    // Marks the notification as ongoing, so the user cannot swipe it away while
                    // the download runs.
                    notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT

                    val notificationHelper = NotificationHelper(BaseApplication.getApplication())
                    // Using the task id as the notification id makes each update replace the same
                    // task's notification.
                    notificationHelper.show(notification, task.id)

                    // The show event is logged only the first time, while the flag stays set.
                    if (!DownloadNotifications.downloadingReported) {
                        DownloadNotifications.downloadingReported = true
                        Analytics.logEventWithArg("Kib_push_show", "downloading")
                        HttpSessionHolder.reportStopById(Analytics.config, "downloading")
                    }

                    LiveEventBus.get(DownloadInfo::class.java.name, DownloadInfo::class.java).post(
                        DownloadInfo(
                            task.url,
                            fileName,
                            progressPercentage,
                            totalBytes,
                            speed,
                            false
                        )
                    )

                    // The service is started, with this task's id, only when it is not already
                    // running.
                    if (!DownloadService.serviceRunning) {
                        DownloadUtils.startDownloadService(task.id)
                    }
                } else {
                    // A missing permission is logged only once and no notification is shown.
                    if (!DownloadNotifications.permissionDeniedReported) {
                        DownloadNotifications.permissionDeniedReported = true
                        Analytics.logEventWithArg("Kib_push_failed", "nopermission")
                    }
                }
            } catch (ex: Exception) {
                // Any failure while building or posting is printed and dropped, so the download
                // keeps going and the next update tries again.
                ex.printStackTrace()
            }
        }
    }

    /**
     * A finished task is saved as done (level 4) and reported; a cancelled one stays paused (level 3) and a
     * failed one is marked failed (level 9), each through DownloadCallback.
     */
    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
        realCause?.printStackTrace()
        when (cause) {
            EndCause.COMPLETED -> {
                // Queues the final row write on rowWrites, so it runs after every earlier progress
                // write.
                showSpeedNotification(task, taskSpeed, 4)
                // The report runs on ScreenUtils.scope's default dispatcher, not on rowWrites,
                // with the finished file's path or null.
                ScreenUtils.scope.launch { reportDownloadEvent(task, task.file?.absolutePath) }
                DownloadCallback(task, this, taskSpeed).invoke(true)
            }
            EndCause.CANCELED -> DownloadCallback(this, task, taskSpeed).invoke(false)
            else -> DownloadCallback(task, this, taskSpeed).invoke(false)
        }
    }

    companion object {

        /**
         * The rows' writes (saved, progress, end state), one at a time in the order the main thread gets the tasks'
         * callbacks, so that a late write of an earlier callback never undoes a task's end.
         */
        @OptIn(ExperimentalCoroutinesApi::class)
        val rowWrites = Dispatchers.IO.limitedParallelism(1)

        /**
         * Shows nothing by itself: it queues updateDownloadProgress on rowWrites and returns at
         * once, and JvmStatic lets Java call it as a static method.
         */
        @JvmStatic
        fun showSpeedNotification(task: DownloadTask, speedMeter: SpeedCalculator, count: Int) {
            ScreenUtils.scope.launch(rowWrites) {
                updateDownloadProgress(task, speedMeter, count)
            }
        }
    }
}
