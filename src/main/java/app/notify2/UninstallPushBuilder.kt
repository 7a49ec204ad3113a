/*
 * Builds the uninstall reminder as three RemoteViews levels that show the same fixed strings, icon
 * and click intent. Before binding, it hides the icon or the level 2 holder and sets padding,
 * depending on SDK level and whether the device runs MIUI. The views go into NotificationData with
 * level 2 first, a show event is logged, and the data is returned. No network or image loading is
 * involved.
 */
package app.notify2

import com.peldevo.web.smart.browser.BaseApplication
import android.app.PendingIntent
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.widget.RemoteViews
import app.analytics3.Analytics
import app.billing.ScreenUtils
import app.adapters.HttpSessionHolder
import app.device.SystemPropertyReader
import app.notify.NotificationData
import app.notify.NotifyHelper
import app.theme.ColorUtils
import app.remote.RemoteViewsUtil
import com.peldevo.web.smart.browser.R
import np.NPFog
import java.util.Date

/**
 * UninstallPushBuilder - 卸载提醒推送
 *
 * 三级样式：
 *   Level 0（收起）: 标题 + 描述 + 图标
 *   Level 1（展开）: 标题 + 描述 + 图标
 *   Level 2: 标题 + 描述 + 图标，"·" 分隔符 + 时间
 */
object UninstallPushBuilder {

    // 横向 padding: 12dp
    @JvmField
    val sidePadding = ScreenUtils.dpToPx(12)

    /** 填充单个 RemoteViews：标题、描述、图标、按钮与点击事件 */
    @JvmStatic
    fun bindViews(context: Context, level: Int, views: RemoteViews, pi: PendingIntent) {
        if (ColorUtils.isSupported()) {
            ColorUtils.get(context).applyContentTitleColor(views, R.id.CountdownText)
            ColorUtils.get(context).applyContentTextColor(views, 2131364084)
        }
        // This color is set after applyContentTitleColor. RemoteViews applies its actions in
        // order, so if both set the title color, this one wins.
        views.setTextColor(R.id.CountdownText, context.getColor(NPFog.d(2102274183)))
        val title = SpannableString(context.getString(NPFog.d(2103060617)))
        // The bold span covers the whole title, from index 0 to its length.
        title.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        views.setTextViewText(R.id.CountdownText, title)
        views.setTextViewText(2131364084, context.getString(NPFog.d(2103060618)))
        views.setImageViewResource(R.id.img, 2131689485)
        views.setTextViewText(2131362436, context.getString(NPFog.d(2103060603)))
        views.setOnClickPendingIntent(R.id.root, pi)
        // Only level 2 gets a timestamp, shown as "·" followed by the current time in
        // NotifyHelper.timeFormat.
        if (level == 2) {
            views.setTextViewText(2131364253, "\u00b7" + NotifyHelper.timeFormat.format(Date()))
        }
    }

    suspend fun buildUninstallPush(): NotificationData {
        val context = BaseApplication.appContext

        // Level 0: 锁屏收起样式
        val views0 = RemoteViews(context.packageName, R.layout.uninstall_notification_base_2)

        // Level 1: 通知栏展开
        val views1 = RemoteViews(context.packageName, R.layout.uninstall_notification_base_big_2)

        // Level 2
        val views2 = RemoteViews(context.packageName, R.layout.uninstall_circle_notify2)

        val randomBit = NotifyHelper.typeCode302
        val expectedSdk = Build.VERSION.SDK_INT

        // On SDK 33 and above without MIUI, levels 0 and 1 hide their icon.
        if (expectedSdk >= 33 && !SystemPropertyReader.isMiui()) {
            views0.setViewVisibility(R.id.img, android.view.View.GONE)
            views1.setViewVisibility(R.id.img, android.view.View.GONE)
        }

        // Android 12 (SDK 31) 同样隐藏图标
        if (expectedSdk == 31) {
            views0.setViewVisibility(R.id.img, android.view.View.GONE)
            views1.setViewVisibility(R.id.img, android.view.View.GONE)
        }

        // Android 12+（非 MIUI，或 SDK 31）：隐藏 Level 2 的 holder 并去掉 padding
        if (expectedSdk >= 31 && (!SystemPropertyReader.isMiui() || expectedSdk == 31)) {
            views2.setViewVisibility(R.id.holder, android.view.View.GONE)
            RemoteViewsUtil.adjust(views2)
            views2.setViewPadding(R.id.root, 0, 0, 0, 0)
        } else {
            // 其余情况：增加横向 padding
            views1.setViewPadding(R.id.root, sidePadding, 0, sidePadding, 0)
            views0.setViewPadding(R.id.root, sidePadding, 0, sidePadding, 0)
        }

        // Level 2: 标题字号 16dp
        views2.setTextViewTextSize(R.id.CountdownText, TypedValue.COMPLEX_UNIT_DIP, 16f)
        views2.setImageViewResource(2131363178, 2131231999)

        // The request code is delayMediumMs plus typeCode302. The !! throws if no intent is built.
        val pi = app.notify.NotifyHelper.buildPendingIntentDefault(NotifyHelper.TYPE_UNINSTALL, 0, randomBit, NotifyHelper.delayMediumMs + randomBit, 16)!!

        val context1 = BaseApplication.appContext
        bindViews(context1, 0, views0, pi)
        bindViews(context1, 1, views1, pi)
        bindViews(context1, 2, views2, pi)

        // Views go in from level 2 down to level 0, tagged "uninstall", with the same intent that
        // bindViews set on every root.
        val uninstallItem = NotificationData(
            randomBit,
            context.getString(NPFog.d(2103060616)),
            views2, views1, views0,
            "uninstall",
            pi
        )

        Analytics.logEventWithArg("Kib_push_show", "uninstall")
        HttpSessionHolder.reportStopById(Analytics.config, "uninstall")
        return uninstallItem
    }
}
