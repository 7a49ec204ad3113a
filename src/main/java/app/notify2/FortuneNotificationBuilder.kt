/*
 * Builds the fortune notification in the same way as the clean one, but with fixed content. It
 * first calls NotifyManager.checkAndRefresh, then gives the three RemoteViews layouts SDK- and
 * MIUI-dependent visibility and padding. bindFortuneViews fills each layout with style 0, 1 and 2
 * using one PendingIntent, and the result is wrapped in a NotificationData. After building, it
 * saves the push day and logs analytics.
 */
package app.notify2

import com.peldevo.web.smart.browser.BaseApplication
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import app.adapters.HttpSessionHolder
import app.analytics3.Analytics
import app.billing.Prefs
import app.billing.ScreenUtils
import app.device.SystemPropertyReader
import app.notify.NotificationData
import app.notify.NotifyHelper
import app.notify.NotifyManager
import app.remote.RemoteViewsUtil
import app.theme.ColorUtils
import com.peldevo.web.smart.browser.R
import np.NPFog
import java.util.Calendar
import java.util.Date

object FortuneNotificationBuilder {
    val padding = ScreenUtils.dpToPx(12)

    /**
     * Unlike the clean variant, the size bitmaps are always hidden and the title is a single fixed
     * string resource. The style only decides whether the time is written.
     */
    @JvmStatic
    fun bindFortuneViews(context: Context, style: Int, remoteViews: RemoteViews, clickPendingIntent: PendingIntent) {
        if (ColorUtils.isSupported()) ColorUtils.get(context).applyContentTitleColor(remoteViews, R.id.tv_size_gb)
        remoteViews.setViewVisibility(R.id.tv_gb, View.GONE)
        remoteViews.setViewVisibility(R.id.tv_unit, View.GONE)
        remoteViews.setTextViewText(
            R.id.tv_size_gb, context.getString(NPFog.d(2103061493))
        )
        remoteViews.setImageViewResource(R.id.channel_icon, R.drawable.noti_fortune_bg)
        remoteViews.setTextViewText(
            R.id.tv_btn_rs, context.getString(NPFog.d(2103062169))
        )
        remoteViews.setOnClickPendingIntent(R.id.onclick, clickPendingIntent)
        if (style == 2) {
            remoteViews.setTextViewText(
                R.id.time, "·" + NotifyHelper.timeFormat.format(Date())
            )
        }
    }

    suspend fun buildFortuneNotification(): NotificationData {
        NotifyManager.checkAndRefresh("FortuneNotifyBuilder-create", true)

        val remote_big: RemoteViews
        val remote_collapsed: RemoteViews
        val remote_tiny: RemoteViews
        var pi: PendingIntent
        val context = BaseApplication.context
        val code = NotifyHelper.typeCode303

        remote_collapsed = RemoteViews(context.packageName, R.layout.noti_400)
        remote_big = RemoteViews(context.packageName, 2131559142)
        remote_tiny = RemoteViews(context.packageName, R.layout.noti_402)
        // The same rules as the clean builder apply: the channel icon is hidden for SDK 31, and
        // for SDK 33 and up when the device is not MIUI.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!SystemPropertyReader.isMiui()) {
                remote_tiny.setViewVisibility(R.id.channel_icon, View.GONE)
                remote_collapsed.setViewVisibility(R.id.channel_icon, View.GONE)
            }
        }
        if (Build.VERSION.SDK_INT == 31) {
            remote_tiny.setViewVisibility(R.id.channel_icon, View.GONE)
            remote_collapsed.setViewVisibility(R.id.channel_icon, View.GONE)
        }

        // Below SDK 31, or on MIUI at any SDK other than 31, the tiny and collapsed layouts get
        // side padding. Otherwise the big layout drops its expanded background and padding.
        if (Build.VERSION.SDK_INT < 31 || (SystemPropertyReader.isMiui() && Build.VERSION.SDK_INT != 31)) {
            remote_collapsed.setViewPadding(R.id.onclick, padding, 0, padding, 0)
            remote_tiny.setViewPadding(R.id.onclick, padding, 0, padding, 0)
        } else {
            remote_big.setViewVisibility(R.id.expanded_bg, View.GONE)
            RemoteViewsUtil.adjust(remote_big)
            remote_big.setViewPadding(R.id.onclick, 0, 0, 0, 0)
        }

        remote_big.setImageViewResource(
            R.id.bg_caution_icon,
            R.drawable.ic_noti_fortune_bg_caution_icon
        )
        // The text size is always 16dip, which is the value the clean builder uses when no size is
        // shown.
        remote_big.setTextViewTextSize(
            R.id.tv_size_gb, TypedValue.COMPLEX_UNIT_DIP, 16f
        )
        // Hides one more view in the big layout by its raw resource id.
        remote_big.setViewVisibility(2131364084, View.GONE)

        // The !! throws NullPointerException if no PendingIntent comes back.
        pi = NotifyHelper.buildPendingIntentDefault(NotifyHelper.TYPE_LUCKY, 0, code,
            NotifyHelper.delayMediumMs + code)!!
        val viewContext = BaseApplication.context
        bindFortuneViews(viewContext, 0, remote_tiny, pi)
        bindFortuneViews(viewContext, 1, remote_collapsed, pi)
        bindFortuneViews(viewContext, 2, remote_big, pi)
        // The notification title uses the same string resource as the tv_size_gb text set in
        // bindFortuneViews.
        val val5 = context.getString(NPFog.d(2103061493))
        val pushInfo = NotificationData(
            code, val5, remote_big, remote_collapsed, remote_tiny, "Lucky", pi
        )

        // Only the day of the month (1 to 31) is saved, so the 5th of one month and the 5th of the
        // next store the same value.
        Prefs.save(Calendar.getInstance().get(Calendar.DATE), "LAST_FORTUNE_PUSH_DATE")
        Analytics.logEvent("Kib_push_show", "lucky")
        HttpSessionHolder.reportStopById(Analytics.config, "lucky")
        return pushInfo
    }
}
