package push

import android.content.pm.PackageManager
import android.widget.RemoteViews
import app.adapters.HttpSessionHolder
import app.analytics3.Analytics
import app.notify.NotificationData
import app.notify.NotifyHelper
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R

/** The push shown after an app is installed: its name, and a tap that opens the install screen. */
object InstallPushBuilder {
    /** Null when [packageName] is not installed. */
    suspend fun buildInstallPush(packageName: String): NotificationData? {
        val context = BaseApplication.appContext
        val label = try {
            val pm = context.packageManager
            pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        val id = NotifyHelper.typeCode302
        val pi = NotifyHelper.buildPendingIntentDefault(NotifyHelper.TYPE_INSTALL, 0, id, NotifyHelper.delayMediumMs + id, 16)
        val title = context.getString(R.string.push_install_title, label)
        val text = context.getString(R.string.push_install_text)
        // The three views in the order NotificationData takes them, as UninstallPushBuilder has them.
        val views = listOf(R.layout.uninstall_circle_notify2, R.layout.uninstall_notification_base_big_2, R.layout.uninstall_notification_base_2).map {
            RemoteViews(context.packageName, it).apply {
                setTextViewText(R.id.CountdownText, title)
                setTextViewText(R.id.notify_install_text, text)
                setOnClickPendingIntent(R.id.root, pi)
            }
        }
        Analytics.logEventWithArg("Kib_push_show", "install")
        HttpSessionHolder.reportStopById(Analytics.config, "install")
        return NotificationData(id, title, views[0], views[1], views[2], "install", pi)
    }
}
