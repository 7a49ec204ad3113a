/*
 * Builds and posts one ongoing notification with custom RemoteViews under the id
 * NotifyHelper.typeCode300, on the "service" channel that the init block creates when the object
 * is first used. buildNotification checks permission and refreshes notifyShown from the system's
 * active notifications. It may then return a cached or fallback notification instead of
 * rebuilding. Otherwise it fills a layout chosen by SDK level with either a static clean icon or a
 * memory-usage ring drawn into a shared bitmap. checkAndRefresh and requestNotification call it
 * under lock only when a stored timestamp is more than 24 hours old, and the same lock guards
 * one-time creation of the ring's view, bitmap and canvas.
 */
package app.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import app.analytics3.Analytics
import app.billing.AppHelper
import app.billing.Prefs
import app.billing.ScreenUtils
import app.tick.NotifyState
import app.widget.ActivityUtils
import booster.PhoneBooster
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.BuildConfig
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.notify.receiver.NotifyCleanReceiver
import com.peldevo.web.smart.browser.ui.base.widget.CircleProgress
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import np.NPFog
import kotlinx.coroutines.MainScope
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object NotifyManager {
    /**
     * The ring view, its 28dp bitmap and the canvas over that bitmap are created together in
     * initProgressView and reused on every rebuild rather than reallocated.
     */
    private var progressView: CircleProgress? = null
    private var progressBitmap: Bitmap? = null
    private var progressCanvas: Canvas? = null
    /**
     * Last notification built by the custom path; the throttle path in buildNotification returns
     * it instead of rebuilding, and uses buildFallbackNotification while it is still null.
     */
    private var cachedNotification: Notification? = null

    // 标记通知是否已显示
    private val notifyShown = AtomicBoolean(false)

    // 高频调用的防抖
    private var lastCheckTime = SystemClock.elapsedRealtime()


    /**
     * Read once from the build config on first use; when false, buildNotification never takes the
     * throttle path.
     */
    private val throttleEnabled: Lazy<Boolean> = lazy {
        BuildConfig.THROTTLE_NOTIFY
    }

    /**
     * A zero-length array used only as a monitor; synchronized is reentrant, so checkAndRefresh
     * can hold it while buildNotification reaches initProgressView, which locks it again.
     */
    private val lock = ByteArray(0)

    /**
     * Accepts at most one recheck per window: an elapsed time of 1 to 5000 ms since the last
     * accepted check returns early and leaves notifyShown as it was, while 0 ms or anything over
     * 5000 ms is accepted. Because lastCheckTime starts at object creation, a call 3000 ms after
     * that is dropped, and one at 6000 ms is accepted and moves the window start to 6000.
     */
    fun updateShownState(notifyId: Int) {
        val now = SystemClock.elapsedRealtime()
        val elapsed = now - lastCheckTime
        if (elapsed in 1..<5001) {
            return // 静默丢弃，不更新时间！
        } else {
            lastCheckTime = now
        }

        // Stays false if the manager lookup or the scan throws, so any failure there marks the
        // notification as not shown.
        var exists = false
        try {
            val notificationManager =
                BaseApplication.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            val activeNotifications = notificationManager?.activeNotifications

            if (activeNotifications != null) {
                for (sbn in activeNotifications) {
                    if (sbn.id == notifyId) {
                        exists = true
                        break
                    }
                }
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        notifyShown.set(exists)
    }

    /**
     * Returns null only when the permission check fails; every other path returns a notification,
     * but only the custom path and its plain retry post anything.
     */
    fun buildNotification(force: Boolean): android.app.Notification? {
        val context = BaseApplication.getContext()
        var notifyId = -1
        try {
            if (!AppHelper.checkNotificationPermission(true)) {
                return null
            }

            // notifyId is set before updateShownState so the scan looks for this notification's
            // own id; any throw in this block returns the fallback without posting it.
            NotifyHelper.typeCode300.also { notifyId = it }
            updateShownState(notifyId)

        } catch (e: Throwable) {
            e.message
            return buildFallbackNotification(context)
        }

        try {
            // 控制是否走节流策略
            val needThrottle = !force && throttleEnabled.value && notifyShown.get()
            // All three conditions must hold. A non-forced call with throttling enabled, while the
            // id is still active, skips the rebuild; force, or the notification having been
            // removed, always rebuilds.
            if (needThrottle) {
                return cachedNotification ?: buildFallbackNotification(context)
            }

            val fKindHelper = NotifyState.currentKind
            // Set before any view work, so it is updated even when a later step throws and the
            // fallback is returned.
            NotifyState.lastUpdateTime = SystemClock.elapsedRealtime()

            val remoteViews: RemoteViews
            val progressStrokeWidth: Int
            // API 31 and up get a 2dp ring stroke and a layout with separate vector and bitmap
            // image views; older levels get a 3.2dp stroke and put the ring bitmap into
            // iv_vector_icon itself.
            if (Build.VERSION.SDK_INT >= 31) {
                progressStrokeWidth = ScreenUtils.dpToPx(2)
                remoteViews = RemoteViews(context.packageName, R.layout.f2_variation_3)
            } else {
                progressStrokeWidth = ScreenUtils.dpToPx(3.2)
                remoteViews = RemoteViews(context.packageName, R.layout.type_200_wifi)
            }

            // 添加默认文字
            remoteViews.setTextViewText(R.id.tv_type, context.getString(NPFog.d(2103062282)))
            remoteViews.setTextViewText(R.id.tv_title, context.getString(NPFog.d(2103062446)))
            remoteViews.setTextViewText(R.id.tv_subtitle, context.getString(NPFog.d(2103062279)))
            remoteViews.setTextViewText(R.id.tv_clean, context.getString(NPFog.d(2103060933)))

            // When false, the layout shows the static clean icon and clean label with no
            // percentage; when true, it tries to show memory usage, and the fourth button is
            // remapped below.
            val boostEnabled = Prefs.getBoolean("DPLK", false)

            if (!boostEnabled) {
                remoteViews.setViewVisibility(R.id.tv_percent, View.GONE)
                remoteViews.setViewVisibility(R.id.tv_clean_name, View.GONE) // 隐藏文字

                remoteViews.setTextViewText(R.id.tv_clean, context.getString(NPFog.d(2103060507)))
                if (Build.VERSION.SDK_INT >= 31) {
                    // 显示矢量图
                    remoteViews.setViewVisibility(R.id.iv_vector_icon, View.VISIBLE)
                    remoteViews.setImageViewResource(R.id.iv_vector_icon, R.mipmap.ic_notify_vector_clean)
                    // 隐藏 Bitmap 视图
                    remoteViews.setViewVisibility(R.id.iv_progress_bitmap, View.GONE)
                } else {
                    remoteViews.setImageViewResource(R.id.iv_vector_icon, R.mipmap.ic_notify_vector_clean)
                }
            } else {
                // The ring is redrawn only when more than 10 minutes (600000 ms) have passed since
                // the stored LAST_TASK_TIME; within that window the percent is hidden and the
                // plain icon shows instead.
                val taskInterval = TimeUnit.MINUTES.toMillis(10)
                val lastTaskTime = Prefs.getLong("LAST_TASK_TIME", 0)

                if (System.currentTimeMillis() - lastTaskTime > taskInterval) {
                    initProgressView(context) // 初始化视图
                    // progress is the share of memory in use: if the available-to-total ratio is
                    // 0.25, progress is (100 * 0.75).toInt() = 75.
                    val progressValue = PhoneBooster.getAvailableMemory(context) / PhoneBooster.getTotalMemory()
                    val progress = (100 * (1 - progressValue)).toInt()

                    // Thresholds are strict: 75 picks the high colors, 60 the mid colors, and
                    // exactly 70 or 50 drops to the next lower band. Each branch draws the ring
                    // into progressCanvas and yields its first color for the text.
                    val progressColorResId = when {
                        progress > 70 -> {
                            progressView?.setColors(R.color.icon_progress_high_1, R.color.icon_progress_high_2, progressStrokeWidth)
                            progressView?.setProgress(progress.toFloat())
                            progressView?.drawProgress(progressCanvas)
                            R.color.icon_progress_high_1
                        }

                        progress > 50 -> {
                            progressView?.setColors(R.color.icon_progress_mid_1, R.color.icon_progress_mid_2, progressStrokeWidth)
                            progressView?.setProgress(progress.toFloat())
                            progressView?.drawProgress(progressCanvas)
                            R.color.icon_progress_mid_1
                        }

                        else -> {
                            progressView?.setColors(R.color.icon_progress_low_1, R.color.icon_progress_low_2, progressStrokeWidth)
                            progressView?.setProgress(progress.toFloat())
                            progressView?.drawProgress(progressCanvas)
                            R.color.icon_progress_low_1
                        }
                    }

                    // The ring and percent appear only if the view and bitmap exist and the bitmap
                    // is not recycled; otherwise the same hidden-text layout as the 10-minute case
                    // is used.
                    if (progressView != null && (progressBitmap != null && progressBitmap?.isRecycled == false)) {
                        val textColor = ContextCompat.getColor(context, progressColorResId)
                        remoteViews.setViewVisibility(R.id.tv_percent, View.VISIBLE)
                        remoteViews.setViewVisibility(R.id.tv_clean_name, View.VISIBLE)
                        remoteViews.setTextColor(R.id.tv_percent, textColor)
                        remoteViews.setTextColor(R.id.tv_clean_name, textColor)
                        remoteViews.setTextViewText(R.id.tv_percent, "$progress")

                        if (Build.VERSION.SDK_INT >= 31) {
                            remoteViews.setViewVisibility(R.id.iv_vector_icon, View.GONE)
                            remoteViews.setViewVisibility(R.id.iv_progress_bitmap, View.VISIBLE)
                            remoteViews.setImageViewBitmap(R.id.iv_progress_bitmap, progressBitmap)
                        } else {
                            remoteViews.setImageViewBitmap(R.id.iv_vector_icon, progressBitmap)
                        }
                    } else {
                        remoteViews.setViewVisibility(R.id.tv_percent, View.GONE)
                        remoteViews.setViewVisibility(R.id.tv_clean_name, View.GONE)
                        if (Build.VERSION.SDK_INT >= 31) {
                            remoteViews.setViewVisibility(R.id.iv_vector_icon, View.VISIBLE)
                            remoteViews.setViewVisibility(R.id.iv_progress_bitmap, View.GONE)
                        } else {
                            remoteViews.setImageViewResource(R.id.iv_vector_icon, R.mipmap.ic_notify_energy)
                        }
                    }

                } else {
                    remoteViews.setViewVisibility(R.id.tv_percent, View.GONE)
                    remoteViews.setViewVisibility(R.id.tv_clean_name, View.GONE)
                    if (Build.VERSION.SDK_INT >= 31) {
                        remoteViews.setViewVisibility(R.id.iv_vector_icon, View.VISIBLE)
                        remoteViews.setViewVisibility(R.id.iv_progress_bitmap, View.GONE)
                    } else {
                        remoteViews.setImageViewResource(R.id.iv_vector_icon, R.mipmap.ic_notify_energy)
                    }
                }
            }

            // 按钮事件注册
            val typeSearchIntent = NotifyHelper.buildPendingIntentDefault(
                NotifyHelper.TYPE_SEARCH,
                NotifyHelper.SOURCE_STAY,
                -1,
                requestCode = NotifyHelper.delayShortMs + 1
            )
            // Each button's PendingIntent uses SOURCE_STAY and a distinct request code:
            // delayShortMs plus 1, 2, 4 or 5.
            val typeScanIntent = NotifyHelper.buildPendingIntentDefault(
                NotifyHelper.TYPE_SCAN,
                NotifyHelper.SOURCE_STAY,
                -1,
                requestCode = NotifyHelper.delayShortMs + 2
            )
            val typeNewsIntent = NotifyHelper.buildPendingIntentDefault(
                NotifyHelper.NOTIFY_ID_NEWS,
                NotifyHelper.SOURCE_STAY,
                -1,
                requestCode = NotifyHelper.delayShortMs + 4
            )
            // With boost enabled, the fourth button opens the boost-unlock type instead of
            // weather, in line with the memory ring shown above.
            val weatherOrStress = if (boostEnabled) NotifyHelper.TYPE_BOOST_UNLOCK else NotifyHelper.TYPE_WEATHER
            val typeWeatherIntent = NotifyHelper.buildPendingIntentDefault(
                weatherOrStress, NotifyHelper.SOURCE_STAY,
                -1,
                requestCode = NotifyHelper.delayShortMs + 5
            )

            remoteViews.setOnClickPendingIntent(R.id.nt_search, typeSearchIntent)
            remoteViews.setOnClickPendingIntent(R.id.nt_scan, typeScanIntent)
            remoteViews.setOnClickPendingIntent(R.id.nt_news, typeNewsIntent)
            remoteViews.setOnClickPendingIntent(R.id.nt_weather, typeWeatherIntent)


            // The delete broadcast carries the notification id under KEY_NOTIFY_ID, and its
            // request code is that id plus delayLongMs.
            val requestCode = notifyId + NotifyHelper.delayLongMs
            val deleteIntent = Intent(context, NotifyCleanReceiver::class.java).apply {
                putExtra("KEY_NOTIFY_ID", notifyId)
            }
            var flags = PendingIntent.FLAG_UPDATE_CURRENT
            // From Android 12 (API 31) every PendingIntent must declare mutability, so
            // FLAG_IMMUTABLE is added there; FLAG_UPDATE_CURRENT replaces the extras of an
            // existing matching PendingIntent.
            if (Build.VERSION.SDK_INT >= 31) {
                flags = flags or PendingIntent.FLAG_IMMUTABLE
            }
            val deletePendingIntent = PendingIntent.getBroadcast(context, requestCode, deleteIntent, flags)

            // The same RemoteViews serve as both collapsed and expanded content, and the "service"
            // channel already exists because the init block runs before any method of this object.
            val pushBuilder = NotificationCompat.Builder(context, "service")
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setSmallIcon(R.drawable.simplify_190)
                .setColor(context.getColor(NPFog.d(2102274869)))
                .setContentText("Notification")
                .setDefaults(0)
                .setDeleteIntent(deletePendingIntent)
                .setCustomBigContentView(remoteViews)
                .setCustomContentView(remoteViews)
                .setGroup("ongoing")

            val notification = pushBuilder.build()
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT // 不允许被用户滑掉
            val notificationHelper = NotificationManagerCompat.from(context)
            // Cached before posting, so the throttle path can return this build even if notify
            // then throws.
            cachedNotification = notification
            try {
                notificationHelper.notify(notifyId, notification)

                // 埋点
                if (!notifyShown.get()) {
                    // Logged only when notifyShown was false, which happens on the first post
                    // after the notification was found missing or before any check saw it.
                    Analytics.logEvent2("Stay_push_show")
                    notifyShown.set(true)
                }
                return notification
            } catch (th: Throwable) {
                th.message
            }

            // 发送失败时改发一条简单通知
            try {
                // If posting the custom notification threw, a plain one is posted under the same
                // id, and the unposted custom notification is still returned.
                val simpleBuilder = NotificationCompat.Builder(context, "service")
                    .setContentTitle("Notification")
                    .setSmallIcon(R.drawable.simplify_190)
                val simpleNotification = simpleBuilder.build()
                notificationHelper.notify(NotifyHelper.typeCode300, simpleNotification)
            } catch (ignored: Throwable) {
            }
            return notification

        } catch (th2: Throwable) {
            th2.message
            return buildFallbackNotification(context)
        }
    }

    // 构建兜底通知的方法
    fun buildFallbackNotification(context: Context): Notification {
        // Only returned, never posted here. It has no custom views, buttons or delete intent, and
        // setOngoing gives the non-dismissable state that the custom path sets by hand.
        val pushBuilder = NotificationCompat.Builder(context, "service")
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setSmallIcon(R.drawable.simplify_190)
            .setColor(context.getColor(NPFog.d(2102274869)))
            .setOngoing(true)
            .setContentText("Notification")
            .setDefaults(0)

        return pushBuilder.build()
    }

    /**
     * Creates the view, bitmap and canvas once; later calls find progressView set and do nothing,
     * so the ring keeps its first 28dp size while the object lives.
     */
    fun initProgressView(context: Context) {
        synchronized(lock) {
            if (progressView == null) {
                progressView = CircleProgress(context)
                val size = ScreenUtils.dpToPx(28)
                progressView?.updateLayout(size, size)
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                bitmap?.also { createdBitmap ->
                    progressBitmap = createdBitmap
                    progressCanvas = Canvas(createdBitmap)
                }
            }
        }
    }

    /**
     * Rebuilds without force only when more than 24 hours (86400000 ms) have passed since the
     * stored timestamp: 25 hours rebuilds, 23 hours does nothing. Even then the build can still be
     * throttled inside buildNotification.
     */
    fun checkAndRefresh(from: String, forceRefresh: Boolean) {
        synchronized(lock) {
            val now = System.currentTimeMillis()
            val lastTime = Prefs.getLong("srtjtdyjjty", 0L)
            val oneDay = 24 * 60 * 60 * 1000L
            if (now - lastTime > oneDay) {
                buildNotification(false)
            }
        }

        // The refresh runs 100 ms later on the main scope, outside the lock.
        if (forceRefresh) {
            MainScope().launch {
                delay(100)
                ActivityUtils.refresh()
            }
        }
    }

    /**
     * Uses the same 24-hour test as checkAndRefresh, but the build is forced. Its result, or null
     * within 24 hours, goes to onUpdate while the lock is held, so a slow callback holds up other
     * callers of the lock. ActivityUtils.refresh runs after the lock on every call.
     */
    fun requestNotification(onUpdate: (Notification?) -> Unit) {
        synchronized(lock) {
            val currentTime = System.currentTimeMillis()
            val lastSendTime = Prefs.getLong("srtjtdyjjty", 0L)
            val interval = currentTime - lastSendTime

            if (interval > 24 * 60 * 60 * 1000L) { // 超过24小时，则发送强制通知
                onUpdate(buildNotification(true))
            } else {
                onUpdate(null)
            }
        }
        ActivityUtils.refresh()
    }

    /**
     * Runs once when the object is first accessed and creates the channel at default importance,
     * with lights, vibration, sound and badge turned off.
     */
    init {
        val notificationManager = BaseApplication.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel("service", "service_notify", NotificationManager.IMPORTANCE_DEFAULT)
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.setSound(null, null)
        channel.setShowBadge(false)
        notificationManager.createNotificationChannel(channel)
    }
}
