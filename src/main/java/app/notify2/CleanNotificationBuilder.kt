/*
 * Fills three RemoteViews layouts (tiny, collapsed, big) for a cleaning notification and wraps
 * them in a NotificationData. buildCleanNotification reads the stored scan size and applies SDK-
 * and MIUI-dependent visibility and padding. It then calls updateSizeViews once per layout, with
 * style 0, 1 and 2 and one shared PendingIntent. A non-zero size is drawn as text bitmaps; a zero
 * size shows a randomly picked prompt string instead.
 */
package app.notify2

import com.peldevo.web.smart.browser.BaseApplication
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import app.adapters.HttpSessionHolder
import app.analytics3.Analytics
import app.billing.Prefs
import app.billing.ScreenUtils
import app.device.SystemPropertyReader
import androidx.core.content.res.ResourcesCompat
import app.notify.NotificationData
import app.notify.NotificationPusher
import app.notify.NotifyHelper
import app.remote.RemoteViewsUtil
import app.theme.ColorUtils
import app.view.ViewUtils
import com.peldevo.web.smart.browser.R
import np.NPFog
import java.text.DecimalFormat
import java.util.Date

object CleanNotificationBuilder {
    val padding = ScreenUtils.dpToPx(12)
    /**
     * Each updateSizeViews call with a non-zero size overwrites these. After
     * buildCleanNotification, priceBitmap holds the style 2 bitmap, and unitBitmap holds the style
     * 1 bitmap because style 2 skips the unit bitmap.
     */
    var priceBitmap: Bitmap? = null
    var unitBitmap: Bitmap? = null

    /**
     * With style 2 the unit is drawn inside the price bitmap and a time stamp is added; with
     * styles 0 and 1 the unit gets its own bitmap. txtRes is used only when gbc is 0.
     */
    @JvmStatic
    fun updateSizeViews(context: Context, gbc: Long, txtRes: Int, style: Int, remoteViews: RemoteViews, clickPendingIntent: PendingIntent) {
        if (ColorUtils.isSupported()) ColorUtils.get(context).applyContentTitleColor(remoteViews, R.id.tv_size_gb)
        if (gbc != 0L) {
            remoteViews.setTextViewText(
                R.id.tv_size_gb, context.getString(NPFog.d(2103061442))
            )
            val gst = ViewUtils.formatSize(gbc)
            val dl: String
            // A GB value keeps two decimals and any other label is truncated. For example, 1.5 GB
            // gives "1.50", or "1.50GB" for style 2, while 512.7 with another label gives "512",
            // or "512" followed by that label.
            dl = if (gst.label == "GB") {
                if (style == 2) {
                    DecimalFormat("0.00").format(gst.value) + gst.label
                } else {
                    DecimalFormat("0.00").format(gst.value)
                }
            } else {
                if (style == 2) {
                    gst.value.toLong().toString() + gst.label
                } else {
                    gst.value.toLong().toString()
                }
            }
            val colorRes = NPFog.d(2102274183)
            val ai = context.getColor(colorRes)

            // This is the size argument for the price bitmap: 30dp for style 0, 32dp for style 1
            // and 34dp for style 2.
            val w = when (style) {
                1 -> ScreenUtils.dpToPx(32)
                2 -> ScreenUtils.dpToPx(34)
                else -> ScreenUtils.dpToPx(30)
            }
            // If loading the font throws any exception, the typeface stays null and that null goes
            // straight to createTextBitmap.
            val tf1: Typeface?
            tf1 = try {
                ResourcesCompat.getFont(
                    context, R.font.ft
                )
            } catch (e: Exception) {
                null
            }
            priceBitmap = NotificationPusher.createTextBitmap(
                dl, ai, w, tf1, style == 2
            )
            remoteViews.setImageViewBitmap(R.id.tv_gb, priceBitmap)
            if (style != 2) {
                val sadf = gst.label
                val unitColor = context.getColor(colorRes)
                val unitSize = ScreenUtils.dpToPx(14)
                val tf2: Typeface?
                tf2 = try {
                    ResourcesCompat.getFont(
                        context, R.font.ft
                    )
                } catch (e: Exception) {
                    null
                }
                unitBitmap = NotificationPusher.createTextBitmap(
                    sadf, unitColor, unitSize, tf2, true
                )
                remoteViews.setImageViewBitmap(R.id.tv_unit, unitBitmap)
            }
        } else {
            // With no scan size, both bitmap views are hidden and the text view shows the prompt
            // instead, with a span covering it from index 0 to its full length.
            remoteViews.setViewVisibility(R.id.tv_gb, View.GONE)
            remoteViews.setViewVisibility(R.id.tv_unit, View.GONE)
            val stringBuilder = SpannableString(context.getString(txtRes))
            stringBuilder.setSpan(
                StyleSpan(1), 0, stringBuilder.length, 33
            )
            remoteViews.setTextViewText(R.id.tv_size_gb, stringBuilder)
        }
        remoteViews.setImageViewResource(R.id.channel_icon, 2131689485)
        remoteViews.setTextViewText(
            R.id.tv_btn_rs, context.getString(NPFog.d(2103060603))
        )
        remoteViews.setOnClickPendingIntent(R.id.onclick, clickPendingIntent)
        if (style == 2) {
            remoteViews.setTextViewText(
                R.id.time, "·" + NotifyHelper.timeFormat.format(Date())
            )
        }
    }

    suspend fun buildCleanNotification(): NotificationData {
        val remote_big: RemoteViews
        val remote_collapsed: RemoteViews
        val remote_tiny: RemoteViews
        var pi: PendingIntent
        // Zero is the default when no scan result is stored, and it sends every layout down the
        // text-only branch.
        val gbc = Prefs.getLong("SCAN_RESULT_SIZE", 0L)

        val at = listOf(
            R.string.clean_random_gold,
            R.string.clean_random_rem,
            R.string.clean_random_cd
        )
        val txtRes = at.random()
        val context = BaseApplication.context
        val code = NotifyHelper.typeCode302

        remote_collapsed = RemoteViews(context.packageName, R.layout.noti_400)
        remote_big = RemoteViews(context.packageName, R.layout.noti_403_3_big)
        remote_tiny = RemoteViews(context.packageName, R.layout.noti_402)
        // The channel icon is hidden on the tiny and collapsed layouts for SDK 31, and for SDK 33
        // and up unless the device runs MIUI. SDK 32 therefore keeps it.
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
        // side padding. Otherwise the big layout loses its expanded background and padding and is
        // passed through RemoteViewsUtil.adjust.
        if (Build.VERSION.SDK_INT < 31 || (SystemPropertyReader.isMiui() && Build.VERSION.SDK_INT != 31)) {
            remote_collapsed.setViewPadding(R.id.onclick, padding, 0, padding, 0)
            remote_tiny.setViewPadding(R.id.onclick, padding, 0, padding, 0)
        } else {
            remote_big.setViewVisibility(R.id.expanded_bg, View.GONE)
            RemoteViewsUtil.adjust(remote_big)
            remote_big.setViewPadding(R.id.onclick, 0, 0, 0, 0)
        }
        // The big layout's text is 14dip when a size is shown beside the bitmaps, and 16dip when
        // only the prompt is shown.
        if (gbc != 0L) {
            remote_big.setTextViewTextSize(
                R.id.tv_size_gb, TypedValue.COMPLEX_UNIT_DIP, 14f
            )
        } else {
            remote_big.setTextViewTextSize(
                R.id.tv_size_gb, TypedValue.COMPLEX_UNIT_DIP, 16f
            )
        }
        remote_big.setImageViewResource(
            R.id.bg_caution_icon,
            R.drawable.ic_noti_caution_1
        )

        // The !! throws NullPointerException if no PendingIntent is returned. The fourth argument
        // is delayMediumMs plus the type code.
        pi = NotifyHelper.buildPendingIntentDefault(NotifyHelper.TYPE_CLEAN_HOME, 0, code,
            NotifyHelper.delayMediumMs + code)!!
        val viewContext = BaseApplication.context
        updateSizeViews(viewContext, gbc, txtRes, 0, remote_tiny, pi)
        updateSizeViews(viewContext, gbc, txtRes, 1, remote_collapsed, pi)
        updateSizeViews(viewContext, gbc, txtRes, 2, remote_big, pi)
        val val3 = context.getString(NPFog.d(2103060621))
        val pushInfo = NotificationData(
            code, val3, remote_big, remote_collapsed, remote_tiny, "clean", pi
        )
        // The push time, the analytics event and the report are all recorded before the data is
        // returned. Note that Prefs.putLong takes the value before the key.
        Prefs.putLong(System.currentTimeMillis(), "LAST_CLEAN_PUSH")
        Analytics.logEvent("Kib_push_show", "cleanhome")
        HttpSessionHolder.reportStopById(Analytics.config, "cleanhome")

        return pushInfo
    }

}
