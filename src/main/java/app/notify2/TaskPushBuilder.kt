/*
 * Builds a notification headed by one of several string resources chosen at random. It counts
 * installed apps, fills three RemoteViews layouts with the chosen headline and one shared click
 * intent, and wraps them in NotificationData. The app count decides which headlines can be picked
 * and is highlighted inside the one headline that uses it. Visibility and padding depend on API
 * level and MIUI, and afterwards the show time goes under LAST_TASK_PUSH and the show event is
 * logged.
 */
package app.notify2

import app.remote.RemoteViewsUtil
import app.billing.Prefs
import com.peldevo.web.smart.browser.BaseApplication
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RemoteViews
import app.adapters.HttpSessionHolder
import app.analytics3.Analytics
import app.billing.ScreenUtils
import app.device.SystemPropertyReader
import app.notify.NotificationData
import app.notify.NotifyHelper
import app.notify.NotifyManager
import app.theme.ColorUtils
import com.peldevo.web.smart.browser.R
import np.NPFog
import java.util.Date

object TaskPushBuilder {

    private val padding = ScreenUtils.dpToPx(12)

    /**
     * Mode 2 also appends a time stamp; inside this method, modes 0 and 1 behave the same.
     */
    fun fillTaskViews(
        ctx: Context,
        appCountStr: String,
        titleResId: Int,
        mode: Int,
        remoteViews: RemoteViews,
        pi: PendingIntent
    ) {
        if (ColorUtils.isSupported()) {
            val cu = ColorUtils.get(ctx)
            cu.applyContentTitleColor(remoteViews, R.id.headlineTV)
        }

        // Both hint views are hidden on every layout, whatever the mode.
        remoteViews.setViewVisibility(R.id.progressHintTV, View.GONE)
        remoteViews.setViewVisibility(R.id.adHintTV, View.GONE)

        // Only model2_ut takes the count as a format argument, and the count's first occurrence
        // gets a colour span, e.g. "37" covering two characters. Other titles are formatted
        // without arguments.
        if (titleResId == R.string.model2_ut) {
            val span = SpannableString(ctx.getString(titleResId, appCountStr))
            val start = span.indexOf(appCountStr, 0, false)
            if (start != -1) {
                span.setSpan(ForegroundColorSpan(ctx.getColor(NPFog.d(2102274183))), start, start + appCountStr.length, 33)
            }
            remoteViews.setTextViewText(R.id.headlineTV, span)
        } else {
            remoteViews.setTextViewText(R.id.headlineTV, SpannableString(ctx.getString(titleResId)))
        }

        remoteViews.setImageViewResource(R.id.heroImage, R.drawable.kib_logo_notification)
        remoteViews.setTextViewText(R.id.actionTV, ctx.getString(NPFog.d(2103061399)))
        remoteViews.setOnClickPendingIntent(R.id.conversation_content, pi)

        if (mode == 2) {
            val sdf = NotifyHelper.timeFormat
            // The time is prefixed with a middle dot and formatted with the shared
            // NotifyHelper.timeFormat at the moment of filling.
            remoteViews.setTextViewText(R.id.timeTV, "·" + sdf.format(Date()))
        }
    }

    suspend fun buildTaskPush(): NotificationData {
        NotifyManager.checkAndRefresh("TaskNotifyBuilder-create", true)

        // Count user apps
        val appCountStr = try {
            val ctx = BaseApplication.context
            val pm = ctx.packageManager
            val pkg = ctx.packageName
            var cnt = 0
            // Counts packages other than this app whose flags share no bit with 2097153. A package
            // that throws is skipped, and both a total failure and a count of 0 give an empty
            // string.
            for (info in pm.getInstalledPackages(0)) {
                try {
                    if (info.packageName != pkg && info.applicationInfo != null && (info.applicationInfo!!.flags and 2097153) == 0) {
                        cnt++
                    }
                } catch (e: Exception) {}
            }
            if (cnt > 0) cnt.toString() else ""
        } catch (t: Throwable) { "" }

        // With no count, model2_ut, the only title formatted with the count, is left out;
        // otherwise each of the four titles has a 1 in 4 chance.
        val titleRes = if (appCountStr.length == 0) {
            listOf(R.string.model2_u, R.string.notif_speed, R.string.notif_last_app).random()
        } else {
            listOf(R.string.model2_u, R.string.model2_ut, R.string.notif_speed, R.string.notif_last_app).random()
        }

        val ctx = BaseApplication.appContext
        val pkg = ctx.packageName
        val type = NotifyHelper.typeCode307
        val collapsedViews = RemoteViews(pkg, R.layout.notification_task_c)
        val leftViews = RemoteViews(pkg, R.layout.notification_task_l)
        val expandedViews = RemoteViews(pkg, R.layout.notification_task_e)

        // On API 33+ without MIUI, and on API 31, the hero is hidden on the expanded and collapsed
        // layouts while the left layout keeps it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !SystemPropertyReader.isMiui()) {
            expandedViews.setViewVisibility(R.id.heroImage, View.GONE)
            collapsedViews.setViewVisibility(R.id.heroImage, View.GONE)
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            expandedViews.setViewVisibility(R.id.heroImage, View.GONE)
            collapsedViews.setViewVisibility(R.id.heroImage, View.GONE)
        }

        // Below API 31, or on MIUI at levels other than 31, the collapsed and expanded layouts get
        // 12 dp side padding. In every other case, the left layout hides extraLayout, goes through
        // RemoteViewsUtil.adjust and gets zero padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (SystemPropertyReader.isMiui() && Build.VERSION.SDK_INT != Build.VERSION_CODES.S)) {
            collapsedViews.setViewPadding(R.id.conversation_content, padding, 0, padding, 0)
            expandedViews.setViewPadding(R.id.conversation_content, padding, 0, padding, 0)
        } else {
            leftViews.setViewVisibility(R.id.extraLayout, View.GONE)
            RemoteViewsUtil.adjust(leftViews)
            leftViews.setViewPadding(R.id.conversation_content, 0, 0, 0, 0)
        }

        // Only the left layout gets the memory icon and loses its content line; all three get
        // headline size 16 with unit code 1.
        leftViews.setImageViewResource(R.id.memIconImage, R.drawable.ic_mem)
        leftViews.setTextViewTextSize(R.id.headlineTV, 1, 16f)
        expandedViews.setTextViewTextSize(R.id.headlineTV, 1, 16f)
        collapsedViews.setTextViewTextSize(R.id.headlineTV, 1, 16f)
        leftViews.setViewVisibility(R.id.contentTV, View.GONE)

        // PI for task action
        val piRequestCode = NotifyHelper.delayMediumMs + type
        val pendingIntent = NotifyHelper.buildPendingIntentDefault(NotifyHelper.TYPE_BOOST_UNLOCK, 0, type, piRequestCode, 16)!!

        val ctx2 = BaseApplication.appContext
        // Mode 2, which adds the time, goes to the left layout.
        fillTaskViews(ctx2, appCountStr, titleRes, 0, expandedViews, pendingIntent)
        fillTaskViews(ctx2, appCountStr, titleRes, 1, collapsedViews, pendingIntent)
        fillTaskViews(ctx2, appCountStr, titleRes, 2, leftViews, pendingIntent)

        // Here the left layout takes the first layout slot and the expanded layout the third, the
        // reverse of the RAM builder's order.
        val data = NotificationData(
            type,
            ctx.getString(NPFog.d(2103060719)),
            leftViews,
            collapsedViews,
            expandedViews,
            "task",
            pendingIntent
        )

        // The timestamp is written only after all layouts are filled.
        Prefs.putLong(System.currentTimeMillis(), "LAST_TASK_PUSH")

        Analytics.logEventWithArg("Kib_push_show", "boostunlock")
        HttpSessionHolder.reportStopById(Analytics.config, "boostunlock")
        return data
    }
}
