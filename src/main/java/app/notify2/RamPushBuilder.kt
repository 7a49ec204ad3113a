/*
 * Builds a memory-usage notification by measuring used RAM as a percentage and filling three
 * RemoteViews layouts, which are wrapped in NotificationData. Each layout gets a headline with the
 * percentage in bold, a progress bar and the same click intent. Visibility and padding are set by
 * API level and MIUI before the layouts are filled. Afterwards it stores the show time under
 * LAST_RAM_PUSH and logs the show event.
 */
package app.notify2

import app.billing.Prefs
import com.peldevo.web.smart.browser.BaseApplication
import android.app.PendingIntent
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.style.StyleSpan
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
import booster.PhoneBooster
import com.peldevo.web.smart.browser.R
import np.NPFog

object RamPushBuilder {

    private val padding = ScreenUtils.dpToPx(12)

    /**
     * The same call fills all three layouts, so they differ only in what buildRamPush set on them
     * beforehand.
     */
    fun fillRamViews(
        ctx: Context,
        usedRate: Int,
        remoteViews: RemoteViews,
        pi: PendingIntent
    ) {
        if (ColorUtils.isSupported()) {
            val cu = ColorUtils.get(ctx)
            cu.applyContentTitleColor(remoteViews, R.id.headlineTV)
        }

        // Build headline with % highlighted
        val percentStr = "${usedRate}%"
        val fullText = ctx.getString(R.string.notif_take_5_minutes, percentStr)
        val span = SpannableString(fullText)
        // indexOf finds the first occurrence of the percent text. If the formatted string lacks
        // it, no bold span is added and the plain text is shown. For 62, the bold run is "62%",
        // three characters long.
        val start = span.indexOf(percentStr, 0, false)
        if (start != -1) {
            val spStart = start
            val spEnd = start + percentStr.length
            span.setSpan(StyleSpan(Typeface.BOLD), spStart, spEnd, 33)
        }
        remoteViews.setTextViewText(R.id.headlineTV, span)
        // The progress maximum is 100, so usedRate reads directly as the filled share.
        remoteViews.setProgressBar(R.id.memPB, 100, usedRate, false)

        remoteViews.setImageViewResource(R.id.heroImage, R.drawable.kib_logo_notification)
        remoteViews.setTextViewText(R.id.actionTV, ctx.getString(NPFog.d(2103061399)))
        remoteViews.setOnClickPendingIntent(R.id.conversation_content, pi)
    }

    suspend fun buildRamPush(): NotificationData {
        NotifyManager.checkAndRefresh("RamNotifyBuilder-create", true)

        // The used share is 1 minus available over total, times 100, truncated: a quotient of
        // 0.375 gives 0.625 and so 62.
        val usedRate = ((1f - PhoneBooster.getAvailableMemory(BaseApplication.context) / PhoneBooster.getTotalMemory()) * 100).toInt()


        val ctx =  BaseApplication.appContext
        val type = NotifyHelper.typeCode307
        val collapsedViews = RemoteViews(ctx.packageName, R.layout.notification_ram_c)
        val leftViews = RemoteViews(ctx.packageName, R.layout.notification_ram_l)
        // The collapsed and expanded layouts are both inflated from notification_ram_c and differ
        // only by the changes below.
        val expandedViews = RemoteViews(ctx.packageName, R.layout.notification_ram_c)

        // On API 33+ without MIUI, and on API 31, the hero image shows only in the expanded
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !SystemPropertyReader.isMiui()) {
            leftViews.setViewVisibility(R.id.heroImage, View.GONE)
            collapsedViews.setViewVisibility(R.id.heroImage, View.GONE)
            expandedViews.setViewVisibility(R.id.heroImage, View.VISIBLE)
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            leftViews.setViewVisibility(R.id.heroImage, View.GONE)
            collapsedViews.setViewVisibility(R.id.heroImage, View.GONE)
            expandedViews.setViewVisibility(R.id.heroImage, View.VISIBLE)
        }

        // 12 dp padding on both sides applies to all three layouts below API 31, or on MIUI at any
        // level except 31.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (SystemPropertyReader.isMiui() && Build.VERSION.SDK_INT != Build.VERSION_CODES.S)) {
            collapsedViews.setViewPadding(R.id.conversation_content, padding, 0, padding, 0)
            leftViews.setViewPadding(R.id.conversation_content, padding, 0, padding, 0)
            expandedViews.setViewPadding(R.id.conversation_content, padding, 0, padding, 0)
        }

        expandedViews.setImageViewResource(R.id.memIconImage, R.drawable.ic_mem)
        // Only the expanded layout gets the memory icon and a headline size of 16 with unit code
        // 1.
        expandedViews.setTextViewTextSize(R.id.headlineTV, 1, 16f)

        // The request code is typeCode307 plus delayMediumMs; !! throws if no PendingIntent comes
        // back.
        val intent = NotifyHelper.buildPendingIntentDefault(NotifyHelper.TYPE_BOOST_HOME, 0, type, type+ NotifyHelper.delayMediumMs, 16)!!

        val ctx2 = BaseApplication.appContext
        fillRamViews(ctx2, usedRate, leftViews, intent)
        fillRamViews(ctx2, usedRate, collapsedViews, intent)
        fillRamViews(ctx2, usedRate, expandedViews, intent)

        val data = NotificationData(
            type,
            ctx.getString(NPFog.d(2103061492), "${usedRate}%"),
            expandedViews,
            collapsedViews,
            leftViews,
            "ram",
            intent
        )

        // The timestamp is stored only after the data object is built.
        Prefs.putLong(System.currentTimeMillis(), "LAST_RAM_PUSH")

        Analytics.logEventWithArg("Kib_push_show", "boosthome")
        HttpSessionHolder.reportStopById(Analytics.config, "boosthome")
        return data
    }
}
