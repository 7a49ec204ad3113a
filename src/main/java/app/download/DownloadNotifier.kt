/*
 * Looks up the stored download row for a URL and name and, only when notification permission is
 * granted, shows an ongoing progress notification for it. The custom views are built from the
 * row's path and position, a click intent from NotifyHelper is attached, and the finished
 * notification is stored in DownloadNotifications.lastForegroundNotification before being posted
 * with item.ext. A DownloadNotificationRefresher is then started on a fresh main scope. Any
 * exception in this sequence is printed and swallowed.
 */
package app.download

import app.notification.NotificationHelper
import com.peldevo.web.smart.browser.BaseApplication
import app.adapters.HttpSessionHolder
import app.analytics3.Analytics
import app.billing.AppHelper
import app.notify.NotifyHelper
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import np.NPFog

// 查询下载项并显示“下载中”通知
internal suspend fun notifyDownloading(downloadUrl: String, displayName: String) {
    val dao = BrowserDB.getInstance().downloadDao()
    // With no matching row nothing is shown and the function returns without error.
    val item = dao.findItem(downloadUrl, displayName)
    if (item != null) {
        try {
            // Without permission the notification, the analytics report and the refresher are all
            // skipped.
            val hasPermission = AppHelper.checkNotificationPermission(false)
            if (hasPermission) {
                val builder = DownloadNotifications.createProgressRemoteViews(
                    item.dataPath.orEmpty(),
                    BaseApplication.getContext().getString(NPFog.d(2103062337)),
                    "",
                    "",
                    2131232406,
                    2131232384,
                    item.pos
                )

                val pausePendingIntent = NotifyHelper.buildPendingIntentDefault(
                    NotifyHelper.typeCode14,
                    0,
                    -1,
                    null as Int?,
                    24
                )
                // buildPendingIntentDefault can return null, in which case the view is left with
                // no click action.
                if (pausePendingIntent != null) {
                    builder.setOnClickPendingIntent(2131363757, pausePendingIntent)
                }
                builder.setViewVisibility(2131363159, 4)

                val newNotification = DownloadNotifications.buildNotification(
                    builder,
                    false,
                    BaseApplication.getContext().getString(NPFog.d(2103062374)) + " " + item.dataPath
                )
                // The same object is stored and then flagged, so the flag set below is also seen
                // through lastForegroundNotification.
                DownloadNotifications.lastForegroundNotification = newNotification
                // FLAG_ONGOING_EVENT
                newNotification.flags = newNotification.flags or 2

                // downloadingReported makes the analytics event and reportStopById fire only for
                // the first notification while the flag stays true.
                if (!DownloadNotifications.downloadingReported) {
                    DownloadNotifications.downloadingReported = true
                    Analytics.logEventWithArg("Kib_push_show", "downloading")
                    HttpSessionHolder.reportStopById(Analytics.config, "downloading")
                }
                val application = BaseApplication.getApplication()
                NotificationHelper(application).show(
                    newNotification,
                    item.ext
                )
                // Each call creates a new MainScope and starts another refresher for this item.
                MainScope().launch { DownloadNotificationRefresher(item) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
