/*
 * Builds and posts the download notifications and passes each download state to in-app listeners
 * as a DownloadInfo event on LiveEventBus. The progress, task-status, item-status and finished
 * paths all post that event first. Only when notification permission is granted do they fill a
 * RemoteViews layout, wrap it with buildNotification on the shared CHANNEL_DOWNLOAD channel, and
 * show it. A running download's notification id is its task id (TrackItem.ext or DownloadTask.id),
 * so each update replaces the last. A finished download instead gets a new id counted up from
 * 5000, after its progress notification is cancelled. The progress and task-status paths start
 * DownloadService when it is not running, while the item-status and finished paths stop it.
 */
package app.download

import kotlinx.coroutines.launch

import app.billing.ScreenUtils

import com.jeremyliao.liveeventbus.LiveEventBus

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.adapters.HttpSessionHolder
import app.adapters.TrackItem
import app.analytics3.Analytics
import app.analytics3.DownloadInfo
import app.billing.AppHelper
import androidx.core.app.NotificationCompat
import app.notification.NotificationHelper
import com.peldevo.web.smart.browser.BaseApplication
import com.liulishuo.okdownload.DownloadTask
import app.download2.DownloadUtils
import app.files.FileTypeUtils
import app.notify.NotifyHelper
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.download.DownloadEventReceiver
import com.peldevo.web.smart.browser.download.DownloadService
import np.NPFog

object DownloadNotifications {
    /**
     * Keyed by mediaId joined with the file name, holding the id of that download's finished
     * notification. showStartedNotification writes it, and a later finish with the same key
     * overwrites the entry.
     */
    val notificationIds = HashMap<String?, Int?>()
    /**
     * Counts finished notifications. Each one is shown under this value plus 5000.
     */
    var notificationIdCounter = 0
    /**
     * Set by the first progress or status notification shown, so the "downloading" analytics pair
     * is sent at most once. Nothing in this object resets it.
     */
    var downloadingReported = false
    /**
     * Set the first time a notification is skipped for lack of permission, so the "nopermission"
     * failure event is logged once.
     */
    var permissionDeniedReported = false
    /**
     * Holds the latest progress notification built by updateProgressNotification. No method here
     * clears it when the download finishes or pauses.
     */
    var lastForegroundNotification: Notification? = null

    /**
     * notifyDownloading takes url before fileName, the reverse of this function's parameter order.
     */
    fun launchDownloadCoroutine(fileName: String, url: String) {
        // Runs on ScreenUtils.scope, so the call returns at once and the work lives as long as
        // that scope.
        ScreenUtils.scope.launch { notifyDownloading(url, fileName) }
    }

    fun buildNotification(
        remoteViews: RemoteViews?,
        autoCancel: Boolean,
        title: String?
    ): Notification {
        val context: Context = BaseApplication.getApplication()
        val channelName = context.getString(NPFog.d(2103061503))
        val channelDescription = context.getString(NPFog.d(2103061502))
        val channel = NotificationChannel(
            "CHANNEL_DOWNLOAD",
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = channelDescription
        channel.setSound(null, null)
        // The channel is created on every call. Once CHANNEL_DOWNLOAD exists, Android only updates
        // its name and description, so the importance and null sound set here take effect only
        // when the channel is first created.
        NotificationHelper(context).manager.createNotificationChannel(channel)
        return NotificationCompat.Builder(
            context,
            "CHANNEL_DOWNLOAD"
        ).apply {
            // The same RemoteViews serve as both the collapsed and the expanded view, so expanding
            // the notification shows the same layout.
            setCustomContentView(remoteViews)
            // The per-notification sound fields are cleared as well as the channel sound, so no
            // path adds a sound back.
            // Clears the sound and sets the stream and the notification audio attributes.
            setSound(null)
            setSmallIcon(2131231858)
            setColor(context
                .getColor(NPFog.d(2102274869)))
            // Callers pass true for finished and status notifications and false for progress ones.
            setAutoCancel(
                autoCancel
            )
            setCustomBigContentView(remoteViews)
            setContentTitle(title)
            // A shared group key lets the system bundle several download notifications together.
            setGroup("download")
        }.build()
    }

    @JvmStatic fun cancelNotification(id: Int) {
        NotificationHelper(BaseApplication.getApplication()).cancel(
            id
        )
    }

    /**
     * Builds the broadcast that DownloadEventReceiver gets when a notification button is tapped,
     * carrying the action code, id, url and file name as extras. FLAG_IMMUTABLE keeps those extras
     * as built here and meets the mutability flag that Android 12 and later require.
     */
    fun createActionPendingIntent(
        id: Int,
        action: Int,
        url: String?,
        fileName: String?
    ): PendingIntent? {
        // Extras do not count when PendingIntents are matched, so the download id is the request
        // code. Calls for the same download share one PendingIntent, and with
        // FLAG_UPDATE_CURRENT the later extras replace the earlier ones.
        return PendingIntent.getBroadcast(
            BaseApplication.getApplication(), id,
            Intent(
                BaseApplication.getApplication(),
                DownloadEventReceiver::class.java
            ).apply {
                this.action = "com.peldevo.web.smart.browser.DOWNLOAD_BROADCAST"
                putExtra("KEY_ACTION", action)
                putExtra("KEY_ID", id)
                putExtra("KEY_URL", url)
                putExtra("KEY_FILE_NAME", fileName)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Fills the compact layout used for the finished notification: the title, optional content, a
     * close label, and close buttons bound to notificationId. Each call also logs the "download"
     * push-show analytics, so building the view is counted as showing it.
     */
    fun createSingleRemoteViews(
        notificationId: Int,
        iconRes: Int,
        title: String,
        content: String
    ): RemoteViews {
        val intBuild = Build.VERSION.SDK_INT
        val mRemoteViews =
            if (intBuild >= 31) RemoteViews(
                BaseApplication.getApplication().packageName,
                R.layout.download_layout_one_2
            )
            else RemoteViews(
                BaseApplication.getApplication().packageName,
                R.layout.download_layout_one
            )
        mRemoteViews.setTextViewText(R.id.tv_title, title)
        // Empty content hides tv_content with GONE, so no blank row remains. The else branch sets
        // the text and makes the view visible.
        if (content.isEmpty()) mRemoteViews.setViewVisibility(R.id.tv_content, View.GONE)
        else {
            mRemoteViews.setViewVisibility(R.id.tv_content, View.VISIBLE)
            mRemoteViews.setTextViewText(R.id.tv_content, content)
        }

        val stringFinish = BaseApplication.getContext().getString(NPFog.d(2103062346))
        mRemoteViews.setTextViewText(R.id.btn_close, stringFinish)
        val pendingIntent = NotifyHelper.buildPendingIntentDefault(
            NotifyHelper.TYPE_DOWNLOAD,
            0,
            notificationId,
            null,
            24
        )

        // The same PendingIntent is set on both the text button and the close icon. If
        // NotifyHelper returns null, neither is clickable.
        if (pendingIntent != null) {
            mRemoteViews.setOnClickPendingIntent(R.id.btn_close, pendingIntent)
            mRemoteViews.setOnClickPendingIntent(R.id.img_close, pendingIntent)
        }

        Analytics.logEventWithArg("Kib_push_show", "download")
        HttpSessionHolder.reportStopById(Analytics.config, "download")
        mRemoteViews.setImageViewResource(R.id.ic_icon, iconRes)

        // This matches the hiding in createProgressRemoteViews, so on API 33 and later both
        // layouts drop the icon and name views.
        if (intBuild >= 33) {
            mRemoteViews.setViewVisibility(R.id.ic_icon, View.GONE)
            mRemoteViews.setViewVisibility(R.id.fName, View.GONE)
        }

        return mRemoteViews
    }

    /**
     * Fills the progress layout: content1, content2 and content3 go to the size, speed and percent
     * views. typeIcon shows the file type, and actionIcon is drawn on img_thumbnail, which callers
     * bind to the action intent.
     */
    fun createProgressRemoteViews(
        title: String,
        content1: String,
        content2: String,
        content3: String,
        typeIcon: Int,
        actionIcon: Int,
        progress: Int
    ): RemoteViews {
        val remoteViews: RemoteViews = if (Build.VERSION.SDK_INT >= 31) RemoteViews(
            BaseApplication.getApplication().packageName,
            R.layout.download_layout_2
        )
        else RemoteViews(BaseApplication.getApplication().packageName, R.layout.download_layout)
        remoteViews.setTextViewText(R.id.tv_title, title)
        remoteViews.setTextViewText(R.id.tv_size, content1)
        remoteViews.setTextViewText(R.id.tv_speed, content2)
        remoteViews.setTextViewText(R.id.tv_percent, content3)
        remoteViews.setImageViewResource(
            R.id.img_thumbnail,
            actionIcon
        )
        // Max is fixed at 100 and indeterminate is false, so progress is read as a percent; a
        // progress of 42 fills 42 of 100.
        remoteViews.setProgressBar(R.id.pb_progress, 100, progress, false)
        remoteViews.setImageViewResource(R.id.ic_icon, typeIcon)
        if (Build.VERSION.SDK_INT >= 33) {
            remoteViews.setViewVisibility(R.id.ic_icon, View.GONE)
            remoteViews.setViewVisibility(R.id.fName, View.GONE)
        }
        return remoteViews
    }

    /**
     * Called when a download finishes. It replaces the progress notification with a finished one
     * and reports the download at 100 to listeners.
     */
    fun showStartedNotification(downloadFile: TrackItem) {
        // Any exception from the event bus, view building or notification manager is swallowed
        // without a log.
        try {
            // ext holds the task id that the progress notification was shown under, so this cancel
            // removes it.
            val id = downloadFile.ext
            cancelNotification(id)
            val fileName = downloadFile.dataPath
            // With the counter at 0 this notification gets 5000 and the next 5001, so each
            // finished download keeps its own notification.
            val notificationId = notificationIdCounter + 5000
            notificationIds[downloadFile.mediaId + fileName] = notificationId
            notificationIdCounter++
            LiveEventBus.get<Any>(DownloadInfo::class.java.name)
                .post(
                    DownloadInfo(
                        downloadFile.mediaId,
                        fileName,
                        100,
                        downloadFile.sizeBytes,
                        "",
                        false
                    )
                )
            // Without permission nothing is shown and the service is left running. Only the first
            // such miss is logged.
            if (AppHelper.checkNotificationPermission(false)) {
                val notification = buildNotification(
                    createSingleRemoteViews(
                        notificationId,
                        2131689493,
                        BaseApplication.getContext().getString(
                            NPFog.d(
                                2103060909
                            )
                        ),
                        fileName.orEmpty()
                    ), true,
                    BaseApplication.getApplication().getString(NPFog.d(2103060720))
                )
                NotificationHelper(BaseApplication.getApplication())
                    .show(
                        notification,
                        notificationId
                    )
                // The service is stopped only after the finished notification is shown.
                if (DownloadService.serviceRunning) {
                    DownloadUtils.stopDownloadService(true)
                }
            } else if (!permissionDeniedReported) {
                permissionDeniedReported = true
                Analytics.logEventWithArg("Kib_push_failed", "nopermission")
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Called on progress of a running download. It publishes the position and speed, then shows or
     * replaces the ongoing notification keyed by ext.
     */
    fun updateProgressNotification(task: TrackItem, taskSpeed: String) {
        try {
            // The event is posted before the permission check, so in-app listeners get progress
            // even when notifications are blocked.
            LiveEventBus.get<Any>(DownloadInfo::class.java.name)
                .post(
                    DownloadInfo(
                        task.mediaId,
                        task.dataPath,
                        task.pos,
                        task.sizeBytes,
                        taskSpeed,
                        false
                    )
                )
            if (AppHelper.checkNotificationPermission(false)) {
                val contentType = FileTypeUtils.getFileType(
                    task.dataPath
                )
                val remoteViews: RemoteViews = createProgressRemoteViews(
                    task.dataPath.orEmpty(),
                    AppHelper.formatFileSize(task.sizeBytes),
                    taskSpeed, task.pos.toString() + "%",
                    FileTypeUtils.getTypeIcon(
                        contentType
                    ), 2131232384,
                    task.pos
                )
                // The close icon gets NotifyHelper's generic intent with id -1, not this task's
                // id.
                remoteViews.setOnClickPendingIntent(
                    R.id.img_close,
                    NotifyHelper.buildPendingIntentDefault(NotifyHelper.typeCode14, 0, -1, null, 24)
                )
                // Action code 3 is sent to the receiver from the thumbnail button.
                // showStatusNotification sends 6 under the same ext request code, so whichever was
                // built last supplies the extras.
                val actionPendingIntent = createActionPendingIntent(
                    task.ext,
                    3,
                    task.mediaId,
                    task.dataPath
                )
                if (actionPendingIntent != null) remoteViews.setOnClickPendingIntent(
                    R.id.img_thumbnail,
                    actionPendingIntent
                )
                val notification = buildNotification(remoteViews, false, "")
                // Stored before the flag change, but it is the same object, so the stored
                // notification carries the ongoing flag too.
                lastForegroundNotification = notification
                // Flag value 2 is Notification.FLAG_ONGOING_EVENT, so the user cannot swipe the
                // progress notification away.
                notification.flags = notification.flags or 2
                NotificationHelper(BaseApplication.getApplication())
                    .show(
                        notification,
                        task.ext
                    )
                if (!downloadingReported) {
                    downloadingReported = true
                    Analytics.logEventWithArg("Kib_push_show", "downloading")
                    HttpSessionHolder.reportStopById(Analytics.config, "downloading")
                }
                LiveEventBus.get<Any>(DownloadInfo::class.java.name)
                    .post(
                        DownloadInfo(
                            task.mediaId,
                            task.dataPath,
                            task.pos,
                            task.sizeBytes,
                            taskSpeed,
                            false
                        )
                    )
                // The service is started here only after a notification is shown, with ext as its
                // id. Without permission no service is started.
                if (!DownloadService.serviceRunning) {
                    DownloadUtils.startDownloadService(task.ext)
                }
            } else if (!permissionDeniedReported) {
                permissionDeniedReported = true
                Analytics.logEventWithArg("Kib_push_failed", "nopermission")
            }
        } catch (e: Exception) {
            // Unlike the other show methods, this one prints its failures.
            e.printStackTrace()
        }
    }

    /**
     * Turns an OkDownload task's state into a removable notification with a pause or resume label;
     * status 3 selects the resume label.
     */
    fun updateTaskNotification(status: Int, task: DownloadTask) {
        // Errors are dropped without a log.
        try {
            // A null filename becomes an empty string, which is then used for the title and the
            // type lookup.
            var namefile = task.filename
            var fName = ""
            if (namefile != null) {
                fName = namefile
            }
            val contentType = FileTypeUtils.getFileType(fName)
            var totalBytesDownloaded = 0L
            val notifyInfo = task.info
            if (notifyInfo != null) {
                totalBytesDownloaded = notifyInfo.totalOffset
            }

            var contentLength = 0L
            val notifyInfo2 = task.info
            if (notifyInfo2 != null) {
                contentLength = notifyInfo2.totalLength
            }

            // Long arithmetic keeps totalOffset * 100 from overflowing. For example, 512000 of
            // 2048000 bytes gives 51200000 / 2048000 = 25. An unknown or zero length leaves 0% and
            // avoids dividing by zero.
            var percent = 0
            if (contentLength > 0) {
                percent = (totalBytesDownloaded * 100 / contentLength).toInt()
            }
            LiveEventBus.get<Any>(DownloadInfo::class.java.name)
                .post(
                    DownloadInfo(
                        task.url,
                        fName,
                        percent,
                        totalBytesDownloaded,
                        "",
                        true
                    )
                )
            if (AppHelper.checkNotificationPermission(false)) {
                // Joins the formatted downloaded and total sizes with "/". A missing info object
                // shows both as the formatted zero.
                val sizeText = (AppHelper.formatFileSize(totalBytesDownloaded)
                        + "/" + AppHelper.formatFileSize(
                    contentLength
                ))
                val remoteViews: RemoteViews = createProgressRemoteViews(
                    fName, sizeText,
                    BaseApplication.getApplication().getString(
                        if (status == 3) R.string.resume_download else NPFog.d(2103062373)
                    ), percent.toString() + "%",
                    FileTypeUtils.getTypeIcon(
                        contentType
                    ),
                    2131232383,
                    percent
                )
                val pendingIntent = NotifyHelper.buildPendingIntentDefault(NotifyHelper.typeCode14, 0, -1, null, 24)
                if (pendingIntent != null) remoteViews.setOnClickPendingIntent(
                    R.id.img_close,
                    pendingIntent
                )
                // task.id is both the notification id and the request code.
                // downloadPrepareCoroutine saves the same value as ext, so this replaces the
                // task's progress notification.
                val actionPendingIntent = createActionPendingIntent(
                    task.id,
                    6,
                    task.url,
                    fName
                )
                if (actionPendingIntent != null) remoteViews.setOnClickPendingIntent(
                    R.id.img_thumbnail,
                    actionPendingIntent
                )
                val notification = buildNotification(remoteViews, true, "")
                // Clears bit 2 (FLAG_ONGOING_EVENT), so this notification can be swiped away.
                notification.flags = notification.flags and (2.inv())
                LiveEventBus.get<Any>(DownloadInfo::class.java.name)
                    .post(
                        DownloadInfo(
                            task.url,
                            fName,
                            percent,
                            totalBytesDownloaded,
                            "",
                            true
                        )
                    )
                NotificationHelper(BaseApplication.getApplication())
                    .show(
                        notification,
                        task.id
                    )
                if (!downloadingReported) {
                    downloadingReported = true
                    Analytics.logEventWithArg("Kib_push_show", "downloading")
                    HttpSessionHolder.reportStopById(Analytics.config, "downloading")
                }
                val taskId: Int = task.id
                // Starts the service for any status, including a paused one.
                // showStatusNotification stops it instead.
                if (!DownloadService.serviceRunning) {
                    DownloadUtils.startDownloadService(taskId)
                }
            } else if (!permissionDeniedReported) {
                permissionDeniedReported = true
                Analytics.logEventWithArg("Kib_push_failed", "nopermission")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows a TrackItem download's status. Action 3 picks the resume label, and the speed field is
     * left blank.
     */
    fun showStatusNotification(task: TrackItem, action: Int) {
        try {
            val contentType = FileTypeUtils.getFileType(
                task.dataPath
            )
            // The views are built before the permission check, so they are made even when nothing
            // is shown.
            val remoteViews: RemoteViews = createProgressRemoteViews(
                task.dataPath.orEmpty(),
                BaseApplication.getApplication().getString(
                    if (action == 3) R.string.resume_download else NPFog.d(2103062373)
                ), "", task.pos.toString() + "%",
                FileTypeUtils.getTypeIcon(
                    contentType
                ), 2131232383,
                task.pos
            )
            LiveEventBus.get<Any>(DownloadInfo::class.java.name)
                .post(
                    DownloadInfo(
                        task.mediaId,
                        task.dataPath,
                        task.pos,
                        task.sizeBytes,
                        "",
                        true
                    )
                )
            if (AppHelper.checkNotificationPermission(false)) {
                val pendingIntent = NotifyHelper.buildPendingIntentDefault(NotifyHelper.typeCode14, 0, -1, null, 24)
                if (pendingIntent != null) remoteViews.setOnClickPendingIntent(
                    R.id.img_close,
                    pendingIntent
                )
                val actionPendingIntent = createActionPendingIntent(
                    task.ext,
                    6,
                    task.mediaId,
                    task.dataPath
                )
                if (actionPendingIntent != null) remoteViews.setOnClickPendingIntent(
                    R.id.img_thumbnail,
                    actionPendingIntent
                )
                val notification = buildNotification(remoteViews, true, "")
                notification.flags = notification.flags and (2.inv())
                LiveEventBus.get<Any>(DownloadInfo::class.java.name)
                    .post(
                        DownloadInfo(
                            task.mediaId,
                            task.dataPath,
                            task.pos,
                            task.sizeBytes,
                            "",
                            true
                        )
                    )
                if (!downloadingReported) {
                    downloadingReported = true
                    Analytics.logEventWithArg("Kib_push_show", "downloading")
                    HttpSessionHolder.reportStopById(Analytics.config, "downloading")
                }

                // Shown under ext, this replaces the task's progress notification.
                NotificationHelper(BaseApplication.getApplication())
                    .show(
                        notification,
                        task.ext
                    )
                // Here the service is stopped with false, while showStartedNotification passes
                // true.
                if (DownloadService.serviceRunning) {
                    DownloadUtils.stopDownloadService(false)
                }
            } else if (!permissionDeniedReported) {
                permissionDeniedReported = true
                Analytics.logEventWithArg("Kib_push_failed", "nopermission")
            }
        } catch (_: Exception) {
        }
    }
}
