/*
 * Fetches one "history today" news item from the API and turns it into a three-style notification.
 * Glide loads the item's image at three sizes: a wide image, a square thumbnail and a rounded
 * thumbnail. bindViews then fills one RemoteViews layout per level with its matching bitmap. All
 * three layouts share one PendingIntent that carries the news id and link path, and the level 2
 * view goes first into NotificationData. The Retrofit execute() and Glide submit().get() calls
 * block, so buildNewsPush must not run on the main thread.
 */
package app.notify2

import com.peldevo.web.smart.browser.BaseApplication
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.widget.RemoteViews
import androidx.core.content.res.ResourcesCompat
import app.adapters.HttpSessionHolder
import app.adapters.News
import app.analytics3.Analytics
import app.billing.Prefs
import app.billing.ScreenUtils
import app.api.ApiClient
import app.device.SystemPropertyReader
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.util.TextUtils2
import app.notify.NotificationData
import app.notify.NotificationPusher
import app.notify.NotifyHelper
import app.theme.ColorUtils
import java.text.SimpleDateFormat
import java.util.Locale
import com.google.gson.Gson
import com.bumptech.glide.Glide
import com.peldevo.web.smart.browser.R
import java.util.Calendar
import np.NPFog

/**
 * NewsPushBuilder2 - 历史新闻推送
 *
 * 三级样式差异：
 *   Level 0: 文字 + 缩略图
 *   Level 1: 文字 + 圆角缩略图
 *   Level 2: 大图 + 摘要 + 日期图片
 */
object NewsPushBuilder2 {

    /**
     * Each bitmap that buildNewsPush places into a layout is appended here at its end, so this
     * object keeps references to every one of them.
     */
    @JvmField
    val bitmapCache = ArrayList<Bitmap>()

    // 缩略图圆角半径: 2dp
    @JvmField
    val cornerRadius = ScreenUtils.dpToPx(2)

    init {
        ScreenUtils.dpToPx(16)
    }

    // 横向 padding: 12dp
    @JvmField
    val horizontalPadding = ScreenUtils.dpToPx(12)

    /** 按 level 填充单个 RemoteViews：标题、图片、日期与点击事件 */
    @JvmStatic
    fun bindViews(context: Context, news: News, level: Int, bean: Pair<Any?, Any?>, pi: PendingIntent) {
        // Both fields of the pair are cast here, so views must be a RemoteViews or this throws. bitmap
        // may be null.
        val views = bean.second as RemoteViews
        if (ColorUtils.isSupported()) {
            ColorUtils.get(context).applyContentTitleColor(views, R.id.CountdownText)
        }
        views.setTextViewText(R.id.CountdownText, news.headline)
        // The caller chooses the bitmap per level: square for 0, rounded for 1, wide for 2. A
        // recycled bitmap cannot be drawn or parcelled, so it falls back to a drawable resource.
        val bitmap = bean.first as Bitmap?
        if (bitmap != null && !bitmap.isRecycled) {
            views.setImageViewBitmap(R.id.img, bitmap)
            // A color of 0 is fully transparent, which clears any background the layout gives the
            // image slot.
            views.setInt(R.id.img, "setBackgroundColor", 0)
        } else if (level == 1) {
            views.setImageViewResource(R.id.img, 2131232381)
        } else {
            views.setImageViewResource(R.id.img, 2131232382)
        }
        // Only level 2 shows the news content and draws the date as a bitmap. The other levels
        // show the date as plain text and put a fixed string where the content would go.
        if (level == 2) {
            views.setTextViewText(2131364084, news.content)
            // With the "MM/dd" pattern, March 7 formats as "03/07".
            val date = SimpleDateFormat("MM/dd", Locale.getDefault()).format(news.publishTime)
            val color = context.getColor(NPFog.d(2102274182))
            val textSize = ScreenUtils.dpToPx(16)
            var typeface: Typeface? = null
            // If the font lookup throws, typeface stays null and is passed on as null.
            try {
                typeface = ResourcesCompat.getFont(context, 2131296256)
            } catch (e: Exception) { }
            // 日期以图片形式绘制，以便使用自定义字体
            views.setImageViewBitmap(2131363201, NotificationPusher.createTextBitmap(date, color, textSize, typeface, true))
        } else {
            views.setTextViewText(2131364085, SimpleDateFormat("MM/dd", Locale.getDefault()).format(news.publishTime))
            views.setTextViewText(2131364084, context.getString(NPFog.d(2103061441)))
        }
        views.setOnClickPendingIntent(R.id.root, pi)
    }

    suspend fun buildNewsPush(): NotificationData? {
        val context = BaseApplication.appContext
        val news: News? = try {
            val response = ApiClient.service().fetchHistoryTodayCurrent(TextUtils2.buildParams()).execute().body()
            // A body counts only when code is 0 and data is present. Any other response, or an
            // exception, gives null news, and the method returns null.
            if (response != null && response.code == 0 && response.data != null) {
                response.data?.news
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (news == null) return null

        var wideBitmap: Bitmap? = null    // 344x180 Level 2 大图
        var squareBitmap: Bitmap? = null  // 94x64 方图（Level 0）
        var roundBitmap: Bitmap? = null   // 94x64 圆角（Level 1）

        // The image sizes are dp values times density. At density 3.0 the wide image is 1032x540
        // and each thumbnail is 282x192.
        val dpr = ScreenUtils.getScreenMetrics().density
        val path = news.orgImgPath
        // All three loads share one try. If the wide load throws, both thumbnail loads are
        // skipped, which is why the retry block below exists.
        try {
            // Level 2 大图 344x180
            wideBitmap = Glide.with(context).asBitmap()
                .load(path).override((344 * dpr).toInt(), (180 * dpr).toInt()).submit().get()
            // 缩略图 94x64
            val thumbW = (94 * dpr).toInt()
            val thumbH = (64 * dpr).toInt()
            squareBitmap = Glide.with(context).asBitmap()
                .load(path).override(thumbW, thumbH).submit().get()
            // 缩略图 94x64 圆角
            roundBitmap = Glide.with(context).asBitmap()
                .load(path).override(thumbW, thumbH)
                .transform(RoundedCorners(cornerRadius)).submit().get()
        } catch (e: Exception) { }

        // 缩略图加载失败时再尝试一次
        try {
            // Only the thumbnails are retried, so wideBitmap can stay null and level 2 then shows
            // its placeholder.
            if (squareBitmap == null) {
                squareBitmap = Glide.with(context).asBitmap()
                    .load(path).override((94 * dpr).toInt(), (64 * dpr).toInt()).submit().get()
            }
            if (roundBitmap == null) {
                roundBitmap = Glide.with(context).asBitmap()
                    .load(path).override((94 * dpr).toInt(), (64 * dpr).toInt())
                    .transform(RoundedCorners(cornerRadius)).submit().get()
            }
        } catch (e: Exception) { }

        val context2 = BaseApplication.appContext
        // Level 0: 锁屏收起 / headsUp
        val views0 = RemoteViews(context2.packageName, R.layout.push_notify_loss_weight_level0_2)
        // Level 1: 通知栏展开
        val views1 = RemoteViews(context2.packageName, R.layout.push_notify_loss_weight_level1_2)
        // Level 2: 大图样式
        val views2 = RemoteViews(context2.packageName, R.layout.push_notify_loss_weight_level2_2)

        val randomBit = NotifyHelper.typeCode303

        // Android 12 以下或 MIUI：设置横向 padding
        if (Build.VERSION.SDK_INT < 31 || SystemPropertyReader.isMiui()) {
            views1.setViewPadding(R.id.root, 0, 0, horizontalPadding, 0)
            views0.setViewPadding(R.id.root, horizontalPadding, 0, horizontalPadding, 0)
        }

        // All three levels share this request code. Example: delayMediumMs plus typeCode303.
        val level2RequestCode: Int = NotifyHelper.delayMediumMs + randomBit
        // The extra is the Gson JSON of the Kotlin Pair, with the id as "first" and the link as
        // "second". The !! throws if no intent is built.
        val pi = app.notify.NotifyHelper.buildPendingIntent(NotifyHelper.TYPE_HISTORY, 0, randomBit, level2RequestCode, Gson().toJson(Pair(news.newsId, news.linkPath)))!!

        // Each Pair puts the bitmap first and the views second, matching the casts in bindViews.
        val bean0 = Pair(squareBitmap, views0)
        val bean1 = Pair(roundBitmap, views1)
        val bean2 = Pair(wideBitmap, views2)

        val context3 = BaseApplication.appContext
        bindViews(context3, news, 0, bean0, pi)
        bindViews(context3, news, 1, bean1, pi)
        bindViews(context3, news, 2, bean2, pi)

        // Views go in from level 2 down to level 0. The title falls back to "" when the headline
        // is null.
        val received = NotificationData(
            randomBit,
            news.headline ?: "",
            views2, views1, views0,
            "today",
            pi
        )

        Analytics.logEventWithArg("Kib_push_show", "history")
        HttpSessionHolder.reportStopById(Analytics.config, "history")

        // 写入当前小时 bit 与当天日期
        val nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Only the bit for the current hour is stored. Hour 14 stores 1L shl 14 = 16384, and no
        // earlier value is combined in here.
        Prefs.put(1L shl nowHour, "PUSH_NEWS_HOUR_BIT")
        // Only the day of the month (1 to 31) is stored, without month or year.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        Prefs.put(today, "PUSH_TODAY_DATE")

        wideBitmap?.let { bitmapCache.add(it) }
        squareBitmap?.let { bitmapCache.add(it) }
        roundBitmap?.let { bitmapCache.add(it) }
        return received
    }
}
