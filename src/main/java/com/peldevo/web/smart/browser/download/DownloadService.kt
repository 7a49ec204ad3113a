/*
 * Foreground service whose companion holds process-wide download state: the single-file and
 * segment task maps, the shared progress listener, the DownloadUtils instance and the running
 * flag. onStartCommand stops the service for ACTION_STOP and ACTION_STOP_CLEAR, and for any other
 * intent promotes itself to foreground with the last download notification or a fallback one. It
 * returns START_STICKY, so a restart by the system can deliver a null intent, which only drops
 * foreground state.
 */
package com.peldevo.web.smart.browser.download

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.IBinder
import androidx.compose.runtime.internal.StabilityInferred
import android.content.pm.ServiceInfo
import app.download.DownloadNotifications
import app.download.DownloadProgressListener2
import java.io.File
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import app.notify.NotifyManager
import app.download2.DownloadUtils
import app.download.DownloadAllTasksAction
import app.search.filter.UrlRule
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask

@StabilityInferred(parameters = 0)
class DownloadService : Service() {
    companion object {
        var notificationId : Int = 0
        @JvmField var serviceRunning: Boolean = false
        @JvmField val downloadManager = DownloadUtils()
        val lock = arrayOf<Byte>()
        val pendingTasks: HashMap<Int?, DownloadTask?> = hashMapOf()
        /** The one listener of every single-file task: row, progress notification and end state. */
        val downloadListener = DownloadProgressListener2()
        /** Running single-file tasks by task id. */
        val taskMap = ConcurrentHashMap<Int, DownloadTask>()
        /** Running HLS segment groups by segment key (see DownloadUtils.hasPendingSegment). */
        val segmentTaskMap = ConcurrentHashMap<Int, DownloadContext>()
        /**
         * Resolves to external storage root + /Download/Browser, computed once when the companion
         * is first loaded.
         */
        val downloadDir : String = Environment.getExternalStorageDirectory().absolutePath + File.separator + "Download" + File.separator + "Browser"

        /** Downloads the chosen videos of the detect dialog (DownloadAllTasksAction). */
        suspend fun startDownloads(items: ArrayList<UrlRule>) = DownloadAllTasksAction(items)

        /** Stops this service (DownloadUtils.stopDownloadService). */
        @JvmStatic
        fun stopDownloadService(clear: Boolean) = DownloadUtils.stopDownloadService(clear)

    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand ( startIntent : Intent?, flags: Int, startId: Int): Int {
        // A null intent comes from a sticky restart; the notification is removed but the service
        // is not stopped.
        if (startIntent == null) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            return super.onStartCommand(startIntent, flags, startId)
        } else if (startIntent.action == "ACTION_STOP") {
            // DETACH leaves the notification showing after the service stops, whereas
            // ACTION_STOP_CLEAR removes it.
            stopForeground(Service.STOP_FOREGROUND_DETACH)
            stopSelf()
            serviceRunning = false
        } else if (startIntent.action == "ACTION_STOP_CLEAR") {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            stopSelf()
            serviceRunning = false
        } else {
            val notification: Notification = DownloadNotifications.lastForegroundNotification
                ?: NotifyManager.buildFallbackNotification(this)

            val notificationSummary = notification.toString()
            try {
                // From Android Q the data-sync foreground type is passed; if that throws, the
                // untyped call below is retried, and a second failure is ignored, leaving the
                // service running without foreground status.
                if (Build.VERSION.SDK_INT >= Build .VERSION_CODES .Q) {
                    startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                } else {
                    startForeground(notificationId, notification)
                }
            } catch (first: Throwable) {
                try {
                    startForeground(notificationId, notification)
                } catch (second: Throwable) {
                }
            }
        }
        return Service.START_STICKY
    }

    override fun onTimeout(startId: Int) {
        super.onTimeout(startId)
        try {
            // stopSelf(startId) stops the service only if startId is the most recent start
            // request, so a newer start keeps it alive.
            stopSelf(startId)
        } catch (ignored: Throwable) { }
    }
}
