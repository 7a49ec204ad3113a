/*
 * Builds a news notification by picking one article and filling three RemoteViews layouts that go
 * into a NotificationData. The article comes from a server fetch at most every four hours, and
 * otherwise from the rest of the last fetched list kept in prefs. The set of shown ids is state
 * shared across calls: it is restored on first use when the last fetch was today, sent with each
 * fetch, and saved after every pick. Each build loads the article image at several sizes, records
 * the hour and day of the show, and keeps the loaded bitmaps in a public list.
 */
package app.notify2

import com.peldevo.web.smart.browser.BaseApplication
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.adapters.HttpSessionHolder
import app.adapters.News
import app.analytics3.Analytics
import app.billing.Prefs
import app.billing.ScreenUtils
import app.device.SystemPropertyReader
import app.theme.ColorUtils
import app.notify.NotificationData
import app.notify.NotifyHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.peldevo.web.smart.browser.R
import com.google.gson.Gson
import kotlin.jvm.internal.Ref.ObjectRef
import java.util.Calendar
import app.api.ApiClient
import app.news.NewsRequest

object NewsPushBuilder {
    /**
     * News ids already picked; the whole set goes with each fetch request and is saved as JSON
     * under SHOWED_POOL after every pick.
     */
    private val shownIds = HashSet<Long>()
    private val padding = ScreenUtils.dpToPx(12)
    private val cornerRadius = ScreenUtils.dpToPx(2)
    /**
     * Every bitmap loaded by buildNewsPush is appended here, and nothing in this object removes
     * them.
     */
    val bitmaps = ArrayList<Bitmap>()

    init {
        ScreenUtils.dpToPx(16)
        // LAST_GET_POOL_TIME2 is written only after a successful network fetch, so the restore
        // below depends on when the pool was last fetched, not on when a push was last shown.
        val last = Calendar.getInstance().apply { timeInMillis = Prefs.getLong("LAST_GET_POOL_TIME2", 0L) }
        val today = Calendar.getInstance()
        if (last.get(Calendar.YEAR) == today.get(Calendar.YEAR) && last.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            val m = Prefs.getString("SHOWED_POOL", null)
            if (m != null) {
                try {
                    // Restores the ids already shown only if the last fetch happened today, so the
                    // set starts empty on other days. A missing or unparsable value
                    // also leaves it empty.
                    shownIds.addAll(Gson().fromJson(m, object : com.google.gson.reflect.TypeToken<Set<Long>>() {}.type) as Collection<Long>)
                } catch (e: Exception) {
                }
            }
        }
    }

    /** Fills one news layout; mode 2 skips the content line and mode 1 uses the left placeholder image. */
    fun fillNewsViews(
        ctx: Context,
        item: News,
        mode: Int,
        s: Pair<Any?, Any?>,
        pi: PendingIntent
    ) {
        // second is cast to RemoteViews and first to a nullable Bitmap, so each pair
        // must carry a RemoteViews and either a Bitmap or null.
        val secondary = s.second as RemoteViews

        // The title colour is applied before the text is set; when ColorUtils is unsupported, the
        // layout's own colour stays.
        if (ColorUtils.isSupported()) {
            ColorUtils.get(ctx).applyContentTitleColor(secondary, R.id.headlineTV)
        }

        secondary.setTextViewText(R.id.headlineTV, item.headline)
        // Mode 2 leaves contentTV as the layout defines it; buildNewsPush uses mode 2 for the
        // expanded layout.
        if (mode != 2) {
            secondary.setTextViewText(R.id.contentTV, item.content)
        }

        // contentType 3 shows the video icon, 4 shows the article icon, and any other value hides
        // the icon view.
        if (item.contentType == 3 || item.contentType == 4) {
            secondary.setViewVisibility(R.id.contentIconImage, View.VISIBLE)
            secondary.setImageViewResource(
                R.id.contentIconImage,
                if (item.contentType == 3) R.drawable.pic_push_video else R.drawable.pic_push_article
            )
        } else {
            secondary.setViewVisibility(R.id.contentIconImage, View.GONE)
        }

        // A missing bitmap falls back to a drawable chosen by mode: mode 1 gets push_news_left,
        // and modes 0 and 2 get push_news_expanded.
        val hero = s.first as Bitmap?
        if (hero != null) {
            secondary.setImageViewBitmap(R.id.heroImage, hero)
            secondary.setInt(R.id.heroImage, "setBackgroundColor", Color.TRANSPARENT)
        } else if (mode == 1) {
            secondary.setImageViewResource(R.id.heroImage, R.drawable.push_news_left)
        } else {
            secondary.setImageViewResource(R.id.heroImage, R.drawable.push_news_expanded)
        }

        secondary.setOnClickPendingIntent(R.id.conversation_content, pi)
    }


    /**
     * Returns null when neither the fetch nor the cached pool yields an item; the network call and
     * the image loads inside are blocking calls.
     */
    suspend fun buildNewsPush(): NotificationData? {
        val am = BaseApplication.appContext

        var item: News?=null

        val now = System.currentTimeMillis()
        val lastGet = Prefs.getLong("LAST_GET_POOL_TIME2", 0L)
        // 4 * 60 * 60 * 1000 = 14,400,000 ms. For example, after a fetch at 10:00 the next fetch
        // waits until after 14:00, and calls in between take from the cached pool.
        val needRefresh = (now - lastGet) > 4 * 60 * 60 * 1000L

        if (needRefresh) {
            try {
                val svc = ApiClient.service()
                // The request carries every id shown so far.
                val req = NewsRequest(2, ArrayList(shownIds))
                val resp = svc.fetchTopNewsRecommend(req).execute().body()
                if (resp != null && resp.code == 0 && resp.data != null) {

                    val pool = resp.data?.list

                    // Only a non-empty list is used: the first item is shown and the rest, e.g. 4
                    // of 5, replaces the cached pool. The fetch time is written last, so a failed
                    // or empty fetch leaves it unchanged and the next call tries the network
                    // again.
                    if (pool != null && pool.isNotEmpty()) {
                        item = pool[0]
                        shownIds.add(pool[0].newsId)
                        Prefs.putValue(Gson().toJson(shownIds), "SHOWED_POOL")
                        Prefs.putValue(Gson().toJson(pool.subList(1, pool.size)), "LAST_NEWS_POOL2")
                        Prefs.putValue(System.currentTimeMillis(), "LAST_GET_POOL_TIME2")
                    }
                }
            } catch (e: Throwable) {
                // Exceptions are only printed; item stays null, so the cached pool below is tried.
                val msg=e.message
                e.printStackTrace()
            }
        }

        // The fallback takes the head of the cached pool and writes back the tail. With 3 cached
        // items, successive calls show them in order, and a fourth call without a fetch returns
        // null.
        if (item == null) {
            try {
                val poolJson = Prefs.getString("LAST_NEWS_POOL2", null)
                if (poolJson != null) {
                    val pool = Gson().fromJson<ArrayList<News>>(poolJson, object : com.google.gson.reflect.TypeToken<ArrayList<News>>() {}.type)
                    if (pool != null && pool.size > 0) {
                        item = pool[0]
                        shownIds.add(pool[0].newsId)
                        Prefs.putValue(Gson().toJson(shownIds), "SHOWED_POOL")
                        Prefs.putValue(Gson().toJson(pool.subList(1, pool.size)), "LAST_NEWS_POOL2")
                    }
                }
            } catch (e: Exception) {
            }
        }

        if (item == null) return null

        // ObjectRef holders let a failed load simply leave null in place of a bitmap.
        val collapseRef = ObjectRef<Bitmap?>()
        val leftRef = ObjectRef<Bitmap?>()
        val expandedRef = ObjectRef<Bitmap?>()
        val density = ScreenUtils.getScreenMetrics().density

        try {
            // All three loads sit in one try, so a failure on the first skips the other two; get()
            // blocks until each finishes. At density 2.75, 344x180 dp becomes 946x495 px and 94x64
            // dp becomes 258x176 px.
            collapseRef.element = Glide.with(am).asBitmap().load(item.orgImgPath).override((344 * density).toInt(), (180 * density).toInt()).submit().get()
            leftRef.element = Glide.with(am).asBitmap().load(item.orgImgPath).override((94 * density).toInt(), (64 * density).toInt()).submit().get()
            expandedRef.element = Glide.with(am).asBitmap().load(item.orgImgPath).override((94 * density).toInt(), (64 * density).toInt()).transform(RoundedCorners(cornerRadius)).submit().get()
        } catch (e: Throwable) {
        }

        // Only the two small images are retried, from thumbnailPath when it is non-empty and
        // otherwise from orgImgPath again; the large collapseRef image gets no retry.
        val imgUrl = if (!item.thumbnailPath.isNullOrEmpty()) item.thumbnailPath else item.orgImgPath
        try {
            if (leftRef.element == null) leftRef.element = Glide.with(am).asBitmap().load(imgUrl).override((94 * density).toInt(), (64 * density).toInt()).submit().get()
            if (expandedRef.element == null) expandedRef.element = Glide.with(am).asBitmap().load(imgUrl).override((94 * density).toInt(), (64 * density).toInt()).transform(RoundedCorners(cornerRadius)).submit().get()
        } catch (e: Throwable) {
        }


        val collapseBmp = collapseRef.element as Bitmap?
        val leftBmp = leftRef.element as Bitmap?
        val expandedBmp = expandedRef.element as Bitmap?

        val ctx = BaseApplication.appContext
        val packageName = ctx.packageName


        val collapsedViews = RemoteViews(packageName, R.layout.notification_news_c)
        val expandedViews = RemoteViews(packageName, R.layout.notification_news_e)
        val leftViews = RemoteViews(packageName, R.layout.notification_news_l)

        val type = NotifyHelper.typeCode303

        // Padding applies below API 31, or on MIUI at any level except 31. Only the collapsed and
        // left layouts get it, and the collapsed one only on its right side.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (SystemPropertyReader.isMiui() && Build.VERSION.SDK_INT != Build.VERSION_CODES.S)) {
            collapsedViews.setViewPadding(R.id.conversation_content, 0, 0, padding, 0)
            leftViews.setViewPadding(R.id.conversation_content, padding, 0, padding, 0)
        }

        // The request code is the type code plus delayMediumMs, and the payload is a JSON pair of
        // newsId and linkPath. A null PendingIntent throws NullPointerException at !!.
        val intent = NotifyHelper.buildPendingIntent(NotifyHelper.NOTIFY_ID_NEWS, 0, type, type+ NotifyHelper.delayMediumMs, Gson().toJson(Pair(item.newsId, item.linkPath)))!!

        // Build the (bitmap, views) pairs for each layout mode
        val stateCollapsed = Pair(leftBmp, leftViews)
        // Each pair is (bitmap, views): the rounded bitmap fills the collapsed layout in mode 1,
        // and the 344x180 bitmap fills the expanded layout in mode 2.
        val stateExpanded = Pair(expandedBmp, collapsedViews)
        val stateSingle = Pair(collapseBmp, expandedViews)

        val ctx2 = BaseApplication.appContext

        // All three layouts get the same PendingIntent on conversation_content.
        fillNewsViews(ctx2, item, 0, stateCollapsed, intent)
        fillNewsViews(ctx2, item, 1, stateExpanded, intent)
        fillNewsViews(ctx2, item, 2, stateSingle, intent)

        // The constructor takes the layouts in the order expanded, collapsed, left; a null
        // headline becomes an empty title.
        val data = NotificationData(type, item.headline ?: "", expandedViews, collapsedViews, leftViews, "news", intent)

        Analytics.logEventWithArg("Kib_push_show", "news")
        HttpSessionHolder.reportStopById(Analytics.config, "news")
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Stores one bit for the current hour and replaces any earlier value: at 14:xx this is 1
        // shl 14 = 16384. The day of month follows, e.g. 14.
        Prefs.putValue(1L shl hour, "PUSH_NEWS_HOUR_BIT")
        val d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        Prefs.putValue(d, "PUSH_NEWS_DATE")

        // Only non-null bitmaps are kept, at most three per call.
        if (collapseBmp != null) bitmaps.add(collapseBmp)
        if (leftBmp != null) bitmaps.add(leftBmp)
        if (expandedBmp != null) bitmaps.add(expandedBmp)

        return data
    }
}
