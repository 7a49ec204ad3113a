/*
 * Builds the daily storage-report notification from state cached in this object. On the first
 * call, and again whenever the day of month changes, it picks up to seven apps from FileCleaner's
 * non-system list, caches their icons, computes storage fractions and draws a ring chart into a
 * bitmap. Every call then fills three RemoteViews (base, collapsed and expanded) from that cached
 * state, gives all three the same PendingIntent, and wraps them in a NotificationData. The chart,
 * the four percent labels and the big number all read computeStorageUsage's output, so its order
 * of entries matters to everything that uses it.
 */
package app.notify2

import com.peldevo.web.smart.browser.BaseApplication
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.RemoteViews
import app.adapters.HttpSessionHolder
import app.analytics3.Analytics
import app.billing.AppHelper
import app.billing.BitmapUtils
import app.billing.Prefs
import app.billing.ScreenUtils
import app.device.SystemPropertyReader
import app.notify.NotificationData
import app.notify.NotificationPusher
import app.notify.NotifyHelper
import app.player.MediaScanner
import app.storage.FileCleaner
import com.peldevo.web.smart.browser.ui.garbage.bean.AppInfo
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.base.widget.MultiCircleProgress
import androidx.core.content.res.ResourcesCompat
import kotlin.math.roundToInt
import np.NPFog
import random.AppComparators
import app.theme.ColorUtils
import app.remote.RemoteViewsUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DailyReportNotifier {
    /**
     * Null until the first rebuild; after that it holds at most seven apps, in the same order as
     * the seven icon slots filled further down.
     */
    var topApps: ArrayList<AppInfo>? = null
    /**
     * Replaced on each rebuild with computeStorageUsage's four fractions; their sum becomes the
     * big number on the base and expanded views.
     */
    var usagePercents: ArrayList<Float>? = null
    private val margin: Int = ScreenUtils.dpToPx(12)
    /**
     * Day of month (1..31) of the last rebuild. It starts at 0, so the first call always rebuilds,
     * and it is also the value saved to Prefs.
     */
    private var lastDay = 0
    /**
     * Holds the last rendered chart; each rebuild assigns a new bitmap without recycling the old
     * one here.
     */
    var chartBitmap: Bitmap? = null
    var chartView: MultiCircleProgress? = null
    val lastNotifyDateKey = "LAST_USAGE_NOTIFY_DATE"

    private val iconSize = ScreenUtils.dpToPx(30)
    /**
     * Keyed by package name. Entries are added or overwritten but never removed in this object, so
     * the map keeps the icon of every package that has ever reached the top seven.
     */
    val iconCache = HashMap<String, Bitmap>()

    /**
     * One shared formatter serves all four date strings built per call.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd")

    suspend fun buildDailyReport(): NotificationData {
        val appCtx = BaseApplication.appContext

        // Rebuilds only when nothing is cached or the day-of-month number differs, so repeated
        // calls on the same day reuse the apps, icons and chart.
        if (topApps == null || lastDay != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            lastDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            val pm: PackageManager = BaseApplication.context.packageManager
            val cache = FileCleaner.getAppMap()
            val sortedList = ArrayList<AppInfo>()
            // When the key is absent, topApps becomes an empty list. The base view then hides
            // notify_usage and all seven icon slots.
            val noSystem = cache["NO_SYSTEM_APP_KEY"] as ArrayList<AppInfo>?
            if (noSystem != null) {
                // The set drops duplicates under AppInfo equality and lets each pick be removed.
                // Every pass scans the rest for the smallest item under defaultOrder, so with 20
                // apps the loop takes the 7 smallest in ascending order.
                val set = HashSet(noSystem)
                var index = 0
                while (set.size > 0 && index < 7) {
                    val min: AppInfo = set.minWith(AppComparators.defaultOrder)
                    set.remove(min)
                    sortedList.add(min)
                    // 预加载 Top7 图标
                    try {
                        val icon = min.applicationInfo?.loadIcon(pm)
                        val bitmap = BitmapUtils.toBitmap(icon, iconSize)
                        if (bitmap != null) {
                            iconCache[min.packageName] = bitmap
                        }
                    } catch (_: Throwable) {
                    }
                    index++
                }
            }
            topApps = sortedList
            usagePercents = computeStorageUsage()

            // 预渲染环形图
            try {
                // chartView is created once and reused; the chart bitmap is redrawn on every rebuild.
                val size = ScreenUtils.dpToPx(80)
                // Style and colors are set only when the view is first created, so the dark-mode
                // choice made then stays for the life of the process.
                if (chartView == null) {
                    chartView = MultiCircleProgress(appCtx)
                    chartView?.setSize(size, size)
                    val labels = arrayListOf(
                        appCtx.getString(NPFog.d(2102274830)),
                        appCtx.getString(NPFog.d(2102274826)),
                        appCtx.getString(NPFog.d(2102274827)),
                        appCtx.getString(NPFog.d(2102274828))
                    )
                    val centerBg = if (AppHelper.isDarkMode()) "#19181D" else "#FAFAFA"
                    val ringBg = if (AppHelper.isDarkMode()) "#2e2d32" else "#e6e8ed"
                    chartView?.setStyle(ScreenUtils.dpToPx(10), centerBg, ringBg, labels)
                }
                    // New percents are passed on every rebuild, even though the view itself is
                    // reused.
                    usagePercents?.let { chartView?.setData(1000, it, false) }

                    val w = size
                    val h = size
                    // The new bitmap is stored before drawing, so if drawChart throws, chartBitmap
                    // keeps a blank or partly drawn image rather than the previous chart.
                    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    if (bitmap != null) {
                        chartBitmap = bitmap
                        val canvas = Canvas(bitmap)
                        chartView?.drawChart(canvas)
                    }
            } catch (_: Throwable) {
            }
        }

        val packageName = appCtx.packageName
        val expanded = RemoteViews(packageName, R.layout.notification_usage_big_v4)
        val collapsed = RemoteViews(packageName, R.layout.notification_usage_collapsed_v4)
        val baseView = RemoteViews(packageName, R.layout.notification_usage_v4)

        val typeCode = NotifyHelper.typeCode302
        val sdkInt = Build.VERSION.SDK_INT

        // Title views are hidden on API 31, and on 33 and above unless the system property check
        // reports MIUI; API 32 never hides them.
        if (sdkInt >= 33 && !SystemPropertyReader.isMiui()) {
            collapsed.setViewVisibility(R.id.title_big, View.GONE)
            expanded.setViewVisibility(R.id.title_layout, View.GONE)
        }
        if (sdkInt == 31) {
            collapsed.setViewVisibility(R.id.title_big, View.GONE)
            expanded.setViewVisibility(R.id.title_layout, View.GONE)
        }
        // Example: MIUI on API 33 fails this check and takes the else branch, which gives expanded
        // and collapsed the side margin while baseView keeps its app name.
        if (sdkInt >= 31 && (!SystemPropertyReader.isMiui() || sdkInt == 31)) {
            baseView.setViewVisibility(R.id.app_name_text, View.GONE)
            RemoteViewsUtil.adjust(baseView)
            baseView.setViewPadding(R.id.adapters, 0, 0, 0, 0)
        } else {
            expanded.setViewPadding(R.id.adapters, margin, 0, margin, 0)
            collapsed.setViewPadding(R.id.adapters, margin, 0, margin, 0)
        }

        var sumPercent = 0f
        usagePercents?.let { percents ->
            for (i in percents.indices) sumPercent += percents[i]
        }
        // Example, 64 GiB total with 32 GiB available and getCategorySizes giving 16, 8 and 4 GiB:
        // the entries are 0.06, 0.12, 0.25 and 0.06, they sum to 0.49, and this becomes 49.
        val freeRatioInt = (sumPercent * 100).roundToInt()

        // The same PendingIntent is attached to the adapters view of all three layouts and passed
        // to NotificationData.
        val pendingIntent = NotifyHelper.buildPendingIntentDefault(
            NotifyHelper.TYPE_DAILY_REPORT,
            0, typeCode, typeCode + NotifyHelper.delayMediumMs, 16
        )

        // ===================================================
        // baseView
        // ===================================================
        if (ColorUtils.isSupported()) {
            val c = ColorUtils.get(appCtx)
            c.applyContentTitleColor(baseView, R.id.notify_usage2)
            c.applyContentTextColor(baseView, R.id.notify_usage_label_other)
            c.applyContentTextColor(baseView, R.id.notify_usage_label_music)
            c.applyContentTextColor(baseView, R.id.notify_usage_label_video)
            c.applyContentTextColor(baseView, R.id.notify_usage_label_photo)
            c.applyContentTextColor(baseView, R.id.notify_usage_value_other)
            c.applyContentTextColor(baseView, R.id.notify_usage_value_music)
            c.applyContentTextColor(baseView, R.id.notify_usage_value_video)
            c.applyContentTextColor(baseView, R.id.notify_usage_value_photo)
            c.applyContentTextColor(baseView, R.id.notify_usage)
            c.applyContentTitleColor(baseView, R.id.freespace_unit)
            c.applyContentTitleColor(baseView, R.id.notify_time_main)
        }
        // Copied to a local so that the recycled check and setImageViewBitmap both see the same
        // bitmap.
        val chart = chartBitmap
        if (chart != null && !chart.isRecycled) {
            baseView.setImageViewBitmap(R.id.usage_chart, chart)
        }
        // Indexes 0..3 rely on computeStorageUsage always returning four entries: the rest, then
        // getCategorySizes' video, image and index-2 shares, each beside its label. toInt truncates
        // toward zero, so a negative remaining shows as a negative percent.
        usagePercents?.let { percents ->
            baseView.setTextViewText(R.id.notify_usage_value_other, (percents[0] * 100).toInt().toString() + "%")
            baseView.setTextViewText(R.id.notify_usage_value_video, (percents[1] * 100).toInt().toString() + "%")
            baseView.setTextViewText(R.id.notify_usage_value_photo, (percents[2] * 100).toInt().toString() + "%")
            baseView.setTextViewText(R.id.notify_usage_value_music, (percents[3] * 100).toInt().toString() + "%")
        }
        // If the font fails to load, null is passed on to createTextBitmap.
        var typeface: Typeface? = null
        try {
            typeface = ResourcesCompat.getFont(appCtx, R.font.numeric)
        } catch (_: Exception) {
        }
        // The number is drawn as a bitmap so the numeric font can be used inside RemoteViews; the
        // expanded view draws it again at 20dp.
        baseView.setImageViewBitmap(
            R.id.freespace_number,
            NotificationPusher.createTextBitmap(
                freeRatioInt.toString(),
                appCtx.getColor(NPFog.d(2102274182)),
                ScreenUtils.dpToPx(32),
                typeface, true
            )
        )
        val dateStr = dateFormat.format(Date(System.currentTimeMillis()))
        baseView.setTextViewText(R.id.notify_time_main, appCtx.getString(NPFog.d(2103060721), dateStr))
        baseView.setTextViewText(R.id.notify_usage, appCtx.getString(NPFog.d(2103061418)))

        // Top7 图标，不足 7 个时隐藏多余位置
        val appList = topApps
        val iconIds = arrayListOf(
            R.id.usage_app_icon_one, R.id.usage_app_icon_two, R.id.usage_app_icon_three,
            R.id.usage_app_icon_four, R.id.usage_app_icon_five, R.id.usage_app_icon_six,
            R.id.usage_app_icon_seven
        )
        // Ends equal to appList.size. iconIds[j] needs at most seven entries, which the rebuild
        // loop's cap of 7 keeps.
        var validCount = 0
        if (appList != null) {
            for (j in appList.indices) {
                val item = appList[j]
                val bitmap = iconCache[item.packageName]
                if (bitmap != null && !bitmap.isRecycled) {
                    baseView.setImageViewBitmap(iconIds[j], bitmap)
                } else {
                    baseView.setImageViewResource(iconIds[j], R.drawable.browser_app_icon)
                }
                validCount++
            }
            // With exactly seven apps this block is skipped, so notify_usage keeps its layout
            // default.
            if (validCount < 7) {
                if (validCount == 0) {
                    baseView.setViewVisibility(R.id.notify_usage, View.GONE)
                } else {
                    baseView.setViewVisibility(R.id.notify_usage, View.VISIBLE)
                }
                // INVISIBLE keeps each slot's space, so the icons stay in place. Example: with 4
                // apps, slots 4 to 6 are blanked.
                for (j in validCount until 7) {
                    baseView.setViewVisibility(iconIds[j], View.INVISIBLE)
                }
            }
        }

        baseView.setTextViewText(R.id.notify_usage_label_other, appCtx.getString(NPFog.d(2103060903)))
        baseView.setTextViewText(R.id.notify_usage_label_music, appCtx.getString(NPFog.d(2103060899)))
        baseView.setTextViewText(R.id.notify_usage_label_video, appCtx.getString(NPFog.d(2103060901)))
        baseView.setTextViewText(R.id.notify_usage_label_photo, appCtx.getString(NPFog.d(2103060900)))
        // Fetched once and reused by all three views.
        val freespaceText = appCtx.getString(NPFog.d(2103060603))
        baseView.setTextViewText(R.id.freespace_text, freespaceText)
        baseView.setOnClickPendingIntent(R.id.adapters, pendingIntent)

        // ===================================================
        // collapsed 样式
        // ===================================================
        if (ColorUtils.isSupported()) {
            val cL = ColorUtils.get(appCtx)
            cL.applyContentTitleColor(collapsed, R.id.notify_time_main)
            cL.applyContentTextColor(collapsed, R.id.notify_usage2)
        }
        // The collapsed view shows only the date, the text and freespaceText, with no chart or
        // number bitmap.
        val dateStr2 = dateFormat.format(Date(System.currentTimeMillis()))
        collapsed.setTextViewText(R.id.notify_time_main, appCtx.getString(NPFog.d(2103060721), dateStr2))
        collapsed.setTextViewText(R.id.notify_usage2, appCtx.getString(NPFog.d(2103061419)))
        collapsed.setTextViewText(R.id.freespace_text, freespaceText)
        collapsed.setOnClickPendingIntent(R.id.adapters, pendingIntent)

        if (ColorUtils.isSupported()) {
            val cC = ColorUtils.get(appCtx)
            cC.applyContentTitleColor(expanded, R.id.notify_time_main)
            cC.applyContentTextColor(expanded, R.id.notify_usage2)
        }
        var typefaceSmall: Typeface? = null
        try {
            typefaceSmall = ResourcesCompat.getFont(appCtx, R.font.numeric)
        } catch (_: Exception) {
        }
        expanded.setImageViewBitmap(
            R.id.freespace_number,
            NotificationPusher.createTextBitmap(
                freeRatioInt.toString(),
                appCtx.getColor(NPFog.d(2102274182)),
                ScreenUtils.dpToPx(20),
                typefaceSmall, true
            )
        )
        // Unlike baseView, this passes chartBitmap without checking for null or recycling.
        expanded.setImageViewBitmap(R.id.usage_chart, chartBitmap)
        val dateStr3 = dateFormat.format(Date(System.currentTimeMillis()))
        expanded.setTextViewText(R.id.notify_time_main, appCtx.getString(NPFog.d(2103060721), dateStr3))
        expanded.setTextViewText(R.id.notify_usage2, appCtx.getString(NPFog.d(2103061419)))
        expanded.setTextViewText(R.id.freespace_text, freespaceText)
        expanded.setOnClickPendingIntent(R.id.adapters, pendingIntent)

        val dateStrExpr = dateFormat.format(Date(System.currentTimeMillis()))
        // The title uses the same format resource as the notify_time_main text in each view.
        val title = appCtx.getString(NPFog.d(2103060721), dateStrExpr)

        val notificationData = NotificationData(
            typeCode, title,
            baseView,
            expanded,
            collapsed,
            "usage",
            pendingIntent
        )

        // 记录本次展示的日期
        Prefs.put(lastDay, lastNotifyDateKey)
        // Logged on every call, including calls that reuse cached state, so the counts track
        // builds rather than day changes.
        Analytics.logEventWithArg("Kib_push_show", "dailyreport")
        HttpSessionHolder.reportStopById(Analytics.config, "dailyreport")
        return notificationData
    }

    /**
     * Returns exactly four fractions of total storage: remaining, then the shares of
     * getCategorySizes' indexes 1, 0 and 2 (held below as music, other and video), each truncated
     * (not rounded) to two decimals. Callers index 0..3 without a size check.
     */
    suspend fun computeStorageUsage(): ArrayList<Float> {
        // Only the storage totals come from this directory; the category byte counts come from
        // MediaScanner.
        val storageDir = Environment.getExternalStorageDirectory()
        var totalSize: Long
        var availSize: Long
        try {
            val stat = StatFs(storageDir.path)
            totalSize = stat.getTotalBytes()
            availSize = stat.getAvailableBytes()
        } catch (_: Throwable) {
            // If StatFs fails, the code assumes 64 GiB in total with half of it available.
            totalSize = 64L * 1024 * 1024 * 1024  // 假设 64GB
            availSize = totalSize / 2
        }

        val sizes = MediaScanner.getCategorySizes()

        val total = totalSize.toFloat()
        // sizes[0..2] (image, video and index-2 bytes) are held as other, music and video.
        var other = sizes[0].toFloat() / total
        // Each share is floored at 1%, so even an empty category still shows a sliver on the ring.
        if (other < 0.01f) other = 0.01f
        var music = sizes[1].toFloat() / total
        if (music < 0.01f) music = 0.01f
        var video = sizes[2].toFloat() / total
        if (video < 0.01f) video = 0.01f
        // The fraction StatFs reports as available, also floored at 1%. Long divided by Float
        // gives a Float.
        var used = availSize / total
        if (used < 0.01f) used = 0.01f

        // Because the shares are clamped up and never rescaled, this subtraction can go below
        // zero.
        val remaining = 1.0f - used - other - music - video

        val result = ArrayList<Float>()
        // times(100).toInt() truncates toward zero. With 0.0625 this gives 6.25, then 6, so the
        // stored entry is 0.06.
        result.add(remaining.times(100).toInt() / 100.0f)
        result.add(music.times(100).toInt() / 100.0f)
        result.add(other.times(100).toInt() / 100.0f)
        result.add(video.times(100).toInt() / 100.0f)
        return result
    }
}
