package app.download

import android.app.Notification
import android.os.SystemClock
import app.analytics3.DownloadInfo
import app.analytics3.Analytics
import app.adapters.Dispatcher
import app.adapters.PushReporter
import app.billing.AppHelper
import app.billing.ScreenUtils
import app.download.task.DownloadCallback
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import app.core.AdUtils
import app.notify.NotifyHelper
import app.download2.DownloadUtils
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import app.callback.AdCallback
import app.graphics.ColorUtils
import app.util.ResultUtils
import app.notification.NotificationHelper
import app.files.FileTypeUtils
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.download.DownloadService
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Locale

/**
 * Receives download callbacks and keeps per-task byte counts, speed meters and the progress
 * notification up to date. One listener instance serves every task, so the notification throttle
 * below is shared across tasks.
 */
class DownloadProgressListener2 : DownloadCallback {

    val taskManager: Dispatcher
    var lastNotifyTime = 0L

    /**
     * The notifier's listener is this instance, so the `callback` in onProgress is this object and
     * `callback.lastNotifyTime` is this class's `lastNotifyTime`.
     */
    init {
        val notifier = AdCallback(24)
        taskManager = Dispatcher(ColorUtils(26))
        taskManager.primary = this
        notifier.listener = this
        taskManager.secondary = notifier
    }

    override fun onTaskStart(task: DownloadTask) {
        val src = task.info()?.request?.url
        val mime = task.info()?.getSize()
        val total = task.info()?.commit()
    }

    override fun onRequestStart(task: DownloadTask, blockId: Int, headers: Map<String, List<String>>) {}

    override fun onRequestHeaders(task: DownloadTask, blockId: Int, headers: Map<String, List<String>>) {
        val src = task.info()?.request?.url
        val mime = task.info()?.getSize()
        val total = task.info()?.commit()
    }

    override fun onBlockStart(task: DownloadTask, blockId: Int, length: Long) {}

    override fun onTaskHeaders(task: DownloadTask, headers: Map<String, List<String>>) {}

    override fun onResponse(statusCode: Int, blockId: Int, task: DownloadTask, headers: Map<String, List<String>>) {
        val src = task.info()?.request?.url
        val mime = task.info()?.getSize()
        val total = task.info()?.commit()
    }

    override fun onBlockProgress(task: DownloadTask, blockId: Int, offset: Long) {
        task.info()
        // `tertiary` must be set before any progress arrives, because `!!` throws otherwise. A
        // task with no record is ignored.
        val record = taskManager.tertiary!!.find(task)
        record?.also { rec ->
            val notifier = taskManager.secondary
            if (notifier != null) {
                val blockSpeed = rec.blockSpeeds[blockId]
                // Locks on the block's own meter so that the timestamp write does not race with
                // other threads using that meter.
                synchronized(blockSpeed) {
                    blockSpeed.lastUpdate = SystemClock.uptimeMillis()
                }
                if (notifier.listener != null) {
                    val block = rec.blocks.get(blockId)
                    val blkMeter = rec.blockSpeeds[blockId]
                    val src = task.info()?.request?.url
                    val mime = task.info()?.getSize()
                    val total = task.info()?.commit()
                    val blkCounter = block?.counter?.get()
                    val blkSpeed = blkMeter.currentSpeed()
                }
            } else if (taskManager.primary != null) {
                rec.blocks.get(blockId)
            }
        }
    }

    override fun onProgress(task: DownloadTask, blockId: Int, bytes: Long) {
        task.info()
        val record = taskManager.tertiary!!.find(task)
        record?.also { rec ->
            val currBlockBytes = rec.blockBytes[blockId] + bytes
            rec.blockBytes.put(blockId, currBlockBytes)
            rec.totalBytes += bytes

            taskManager.secondary?.let { notifier ->
                rec.blockSpeeds[blockId].addBytes(bytes)
                rec.taskSpeed.addBytes(bytes)
                notifier.listener?.let { callback ->
                    val blkCounter: Long = rec.blockBytes[blockId]
                    val blkMeter = rec.blockSpeeds[blockId]
                    val src = task.info()?.request?.url
                    val size = task.info()?.getSize()
                    val total = task.info()?.commit()
                    blkMeter.currentSpeed()

                    val totalBytes = rec.totalBytes
                    val taskSpeed = rec.taskSpeed

                    // refresh the notification at most every 3 seconds
                    val elapsed = SystemClock.elapsedRealtime() - callback.lastNotifyTime
                    if (elapsed > 3000L) {
                        // `lastNotifyTime` starts at 0, so the first progress event refreshes at
                        // once. Because the throttle is shared, one task's refresh also delays the
                        // refresh for every other task.
                        callback.lastNotifyTime = SystemClock.elapsedRealtime()

                        val url = task.info()?.request?.url
                        val mime = task.info()?.getSize()
                        taskSpeed.currentSpeed()

                        // Runs asynchronously on `ScreenUtils.scope` and does not wait for the
                        // notification below.
                        showSpeedNotification(task, taskSpeed, 2)
                        val speed = taskSpeed.currentSpeed().uppercase(Locale.getDefault())

                        try {
                            val fileName = task.filename.orEmpty()
                            val totalSize = task.info()?.getSize() ?: 0L
                            val displayTotal = AppHelper.formatFileSize(totalSize)
                            // The percentage is an integer, for example 512 of 2048 bytes gives
                            // 25. An unknown or zero size gives 0 instead of dividing by zero.
                            val progressPercentage = if (totalSize > 0) ((totalBytes * 100) / totalSize).toInt() else 0
                            // Posted before the permission check, so in-app observers get progress
                            // even when the notification cannot be shown.
                            AdUtils.getNamedLock(DownloadInfo::class.java.name).post(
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
                                val downloadFile = FileTypeUtils.getType(fileName)
                                val formatSize = "$displayRead/$displayTotal"
                                val percent = "$progressPercentage%"
                                val color = FileTypeUtils.getColor(downloadFile)

                                val remoteViews = DownloadNotifications.buildRemoteViews(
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
                                    -1
                                )
                                openListIntent?.let {
                                    remoteViews.setOnClickPendingIntent(R.id.root_view, it)
                                }

                                // The control button's intent carries the task id, URL and file
                                // name so it can identify which download to act on.
                                val pauseIntent = DownloadNotifications.buildControlIntent(task.id, 3, task.url, fileName)
                                pauseIntent?.let {
                                    remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, it)
                                }

                                // The notification is stored before its flag is set. Since the
                                // stored value is the same object, it also gets the ongoing flag.
                                val notification = DownloadNotifications.buildNotification(remoteViews, false, "")
                                DownloadNotifications.lastForegroundNotification = notification
                                notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT

                                val notificationHelper = NotificationHelper(ResultUtils.getApplication())
                                // Using the task id as the notification id makes each task replace
                                // its own entry instead of adding another one.
                                notificationHelper.show(notification, task.id)

                                // This is reported only while the flag is unset, which keeps
                                // repeated refreshes from logging the event again.
                                if (!DownloadNotifications.downloadingReported) {
                                    DownloadNotifications.downloadingReported = true
                                    Analytics.logEventWithArg("Kib_push_show", "downloading")
                                    PushReporter.report(Analytics.config, "downloading")
                                }

                                AdUtils.getNamedLock(DownloadInfo::class.java.name).post(
                                    DownloadInfo(
                                        task.url,
                                        fileName,
                                        progressPercentage,
                                        totalBytes,
                                        speed,
                                        false
                                    )
                                )

                                // Starts the service for this task only when it is not already
                                // running.
                                if (!DownloadService.serviceRunning) {
                                    DownloadUtils.startDownloadService(task.id)
                                }
                            } else {
                                // A missing permission is logged once, while the flag is unset. No
                                // notification is shown in that case.
                                if (!DownloadNotifications.permissionDeniedReported) {
                                    DownloadNotifications.permissionDeniedReported = true
                                    Analytics.logEventWithArg("Kib_push_failed", "nopermission")
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    override fun onTaskUpdate(task: DownloadTask, info: BreakpointInfo) {
        taskManager.onTaskUpdate(task, info)
    }

    override fun onTaskResponse(task: DownloadTask, info: BreakpointInfo, responseHeaders: ResumeFailedCause) {
        taskManager.onTaskUpdate(task, info)
    }

    /**
     * Under the lock on `taskManager`, removes the task's record and passes it to the notifier.
     * The record may be null if none was found.
     */
    override fun onError(task: DownloadTask, filePath: EndCause, error: IOException) {
        synchronized(taskManager) {
            val record = taskManager.tertiary!!.remove(task, task.info())
            taskManager.secondary?.let { notifier ->
                notifier.onDownloadError(task, filePath, error, record)
            }
        }
    }

    companion object {

        @JvmStatic
        fun showSpeedNotification(task: DownloadTask, speedMeter: SpeedCalculator, count: Int) {
            // Returns immediately. The display work runs later on `ScreenUtils.scope`.
            ScreenUtils.scope.launch {
                ScreenUtils.showDownloadProgress(task, speedMeter, count)
            }
        }
    }
}
