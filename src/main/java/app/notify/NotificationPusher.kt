/*
 * Decides whether an app notification of a given type may be shown, builds it through a per-type
 * builder, and posts it on the "union" channel. A call goes from dispatch into checkAndPush. That
 * runs a permission check, the per-type rules in canPush, then the shared screen and five-minute
 * gate. After that come the builder, posting through NotificationCompat and a brief screen wake.
 * Calls share state only through Prefs keys, the NotifyState flags and
 * NotificationData.channelCreated; KEY_LAST_UNIVERSAL_PUSH holds the shared cooldown. The weather
 * notification is assembled here from cached or fetched alerts, background images and forecasts.
 */
package app.notify

import ads.AdController
import app.analytics3.Analytics
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Build
import android.os.PowerManager
import android.text.StaticLayout
import android.text.TextPaint
import app.api.ApiClient
import app.api.GeoRegion
import app.api.SearchResults
import app.api.WeatherForecast
import app.api.LocationAlerts
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.notify.receiver.NotifyCleanReceiver
import config.PushConfig
import app.common.AppUtils
import app.tick.NotifyState
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.weather2.WeatherUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.location.LocationHelper
import app.adapters.HttpSessionHolder
import np.NPFog
import app.notify2.CleanNotificationBuilder
import app.notify2.DailyReportNotifier
import app.notify2.FortuneNotificationBuilder
import app.notify2.NewsPushBuilder2
import push.InstallPushBuilder
import app.notify2.NewsPushBuilder
import app.notify2.RamPushBuilder
import app.notify2.TaskPushBuilder
import app.notify2.UninstallPushBuilder
import app.notify2.WidgetUpdater
import app.util.TextUtils2
import app.device.SystemPropertyReader
import app.billing.AppHelper
import app.billing.Prefs

/**
 * Has no instance fields, so every limit that lasts between calls is kept in Prefs, NotifyState or
 * NotificationData.
 */
class NotificationPusher {

    companion object {
        @JvmField
        var instance: NotificationPusher? = null

        /**
         * Renders text into a bitmap as wide as the measured text. The text must measure at least
         * one pixel wide, because createBitmap rejects a zero width.
         */
        @JvmStatic
        fun createTextBitmap(
            text: String,
            color: Int,
            textSize: Int,
            typeface: Typeface?,
            fullLayout: Boolean
        ): Bitmap {
            val textPaint = TextPaint(1)
            if (typeface != null) {
                textPaint.typeface = typeface
            }
            textPaint.color = color
            textPaint.textSize = textSize.toFloat()
            // measureText is truncated to an Int and then used as the layout width. When
            // fullLayout is set, the bitmap takes the layout's own height, so any wrapping the
            // layout does still fits.
            val width = textPaint.measureText(text).toInt()
            val layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width).build()
            if (fullLayout) {
                val bitmap = Bitmap.createBitmap(width, layout.height, Bitmap.Config.ARGB_8888)
                layout.draw(Canvas(bitmap))
                return bitmap
            }
            // Single line: height of one line, shifted so the ascent starts at the top
            val height = ((textPaint.descent() - textPaint.ascent()).toInt())
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val fontMetrics = textPaint.fontMetrics
            canvas.translate(0.0f, -(fontMetrics.ascent - fontMetrics.top))
            layout.draw(canvas)
            return bitmap
        }

        /**
         * Calls checkAndPush on NotificationData.channelHelper with force set to false.
         */
        @JvmStatic
        suspend fun dispatch(type: Int, obj: Any? = null): Boolean {
            return NotificationData.channelHelper.checkAndPush(type, obj, false)
        }
    }

    /**
     * Logs the "adclick" failure reason whenever it returns true. Every per-type rule except
     * install and uninstall ends with this check, so a recent ad load suppresses those pushes.
     */
    private fun adBlocked(): Boolean {
        return if (AdController.wasLoadedRecently()) {
            Analytics.logEvent("Kib_push_failed", "adclick")
            true
        } else {
            false
        }
    }

    /**
     * Needs DPLK, PushConfig.enabled, and both stored times more than 24 hours (86400000 ms) old.
     * Missing keys read as 0, so a first run passes the time checks. Example: last push 23h59m ago
     * gives false. adBlocked sits last in the chain, so because of short-circuiting "adclick" is
     * logged only when every other condition already holds.
     */
    private fun cooldownAllowed(
        lastPushKey: String,
        lastTimeKey: String
    ): Boolean {
        if (!Prefs.getBoolean("DPLK", false)) return false
        val lastPushTime = Prefs.getLong(lastPushKey, 0L)
        val lastTimeVal = Prefs.getLong(lastTimeKey, 0L)
        val now = System.currentTimeMillis()
        return PushConfig.enabled &&
            now - lastTimeVal > 86400000L &&
            now - lastPushTime > 86400000L &&
            !adBlocked()
    }

    /**
     * Allows news from hour 10 through 21, using PUSH_NEWS_HOUR_BIT as a per-day bitmask of hours.
     * At hour 15 it rejects if bit 15 (1 shl 15 = 32768) or bit 14 is set, so back-to-back hours
     * are refused. This method only reads the bits; it writes the mask only to reset it.
     */
    private fun newsAllowed(): Boolean {
        val lastDate = Prefs.getInt("PUSH_NEWS_DATE", 0)
        val today = Calendar.getInstance().get(5)
        val hourBits = Prefs.getLong("PUSH_NEWS_HOUR_BIT", 0L)
        val hour = Calendar.getInstance().get(11)

        if (today == lastDate) {
            if (hour !in 10..21) return false
            if (hourBits and (1L shl hour) != 0L) return false
            // The previous-hour check is skipped at hour 10, the window's first hour, so bit 9 is
            // never consulted.
            if (hour > 10 && hourBits and (1L shl (hour - 1)) != 0L) return false
        } else {
            // When a new day value is seen, the mask is cleared before the date is stored, so the
            // previous day's bits cannot block today.
            Prefs.put(0, "PUSH_NEWS_HOUR_BIT")
            Prefs.put(today, "PUSH_NEWS_DATE")
            if (hour !in 10..21) return false
        }
        return !adBlocked()
    }

    /**
     * Allows one daily report per day value, read from DailyReportNotifier.lastNotifyDateKey,
     * between hours 18 and 23, and only with DPLK set.
     */
    private fun dailyReportAllowed(): Boolean {
        if (!Prefs.getBoolean("DPLK", false)) return false
        val hour = Calendar.getInstance().get(11)
        val inWindow = hour in 18..23
        val lastReportDate = Prefs.getInt(
            DailyReportNotifier.lastNotifyDateKey,
            0
        )
        val alreadySent = lastReportDate == Calendar.getInstance().get(5)
        val skipRandom = hour == 17 && Math.random() < 0.5
        return inWindow && !alreadySent && !skipRandom && !adBlocked()
    }

    /**
     * Once per day value while PushConfig.enabled is true, at any hour.
     */
    private fun fortuneAllowed(): Boolean {
        val today = Calendar.getInstance().get(5)
        val lastFortuneDate = Prefs.getInt("LAST_FORTUNE_PUSH_DATE", 0)
        return PushConfig.enabled && today != lastFortuneDate && !adBlocked()
    }

    /**
     * Once per day value, between hours 8 and 21.
     */
    private fun historyAllowed(): Boolean {
        val lastHistoryDate = Prefs.getInt("PUSH_TODAY_DATE", 0)
        val today = Calendar.getInstance().get(5)
        val hour = Calendar.getInstance().get(11)
        return today != lastHistoryDate && hour in 8..21 && !adBlocked()
    }

    /**
     * Only an hour check. buildWeatherPush adds its own narrower window for pushes without alerts.
     */
    private fun weatherAllowed(): Boolean {
        val hour = Calendar.getInstance().get(11)
        return hour in 7..23 && !adBlocked()
    }

    /**
     * Each type maps to one rule. Unknown types return false, so an unforced call for them stops
     * here. TYPE_BOOST_HOME and TYPE_BOOST_UNLOCK both pass LAST_TASK_TIME as the second key.
     * Install and uninstall skip the ad check and any time window.
     */
    private fun canPush(type: Int): Boolean {
        return when (type) {
            NotifyHelper.TYPE_CLEAN_HOME -> cooldownAllowed("LAST_CLEAN_PUSH", "LAST_CLEAN_TIME")
            NotifyHelper.NOTIFY_ID_NEWS -> newsAllowed()
            NotifyHelper.TYPE_BOOST_UNLOCK -> cooldownAllowed("LAST_TASK_PUSH", "LAST_TASK_TIME")
            NotifyHelper.TYPE_INSTALL -> {
                Prefs.getBoolean("DPLK", false) && PushConfig.enabled
            }
            NotifyHelper.TYPE_UNINSTALL -> {
                Prefs.getBoolean("DPLK", false) && PushConfig.enabled
            }
            NotifyHelper.TYPE_WEATHER -> weatherAllowed()
            NotifyHelper.TYPE_DAILY_REPORT -> dailyReportAllowed()
            NotifyHelper.TYPE_BOOST_HOME -> cooldownAllowed("LAST_RAM_PUSH", "LAST_TASK_TIME")
            NotifyHelper.TYPE_LUCKY -> fortuneAllowed()
            NotifyHelper.TYPE_HISTORY -> historyAllowed()
            else -> false
        }
    }

    private fun gate(type: Int): Boolean {
        // Passes only while the screen is on and unlocked and the app is in the background. Clearing
        // channelCreated here lets the next cooldown rejection log "cd" again, so that reason is
        // logged once per run of rejections.
        if (NotifyState.screenOn && !NotifyState.wasLocked && !BaseApplication.isForeground) {
            // Five minute cooldown between pushes, except for exempt types
            if (type in NotifyHelper.hiddenTypes ||
                System.currentTimeMillis() - Prefs.getLong("KEY_LAST_UNIVERSAL_PUSH", 0L) > 300000L) {
                NotificationData.channelCreated = false
                return true
            }
        }
        when {
            // The foreground case is tested first, so a foreground app logs "front" even when the
            // screen is also off.
            BaseApplication.isForeground -> Analytics.logEvent("Kib_push_failed", "front")
            !NotifyState.screenOn || NotifyState.wasLocked -> Analytics.logEvent("Kib_push_failed", "fullscreen")
            // This branch is reached only with the screen on, unlocked and the app in the
            // background, which means only the five-minute cooldown failed.
            !NotificationData.channelCreated -> {
                NotificationData.channelCreated = true
                Analytics.logEvent("Kib_push_failed", "cd")
            }
        }
        return false
    }

    /**
     * LAST_GET_WARNING_WEATHER is the value buildWeatherPush compares against its three-hour
     * limit. Any Exception from Prefs is printed and swallowed.
     */
    private fun cacheAlerts(alerts: LocationAlerts) {
        try {
            Prefs.put(alerts, "KEY_WEATHER_ALERT_CACHE")
            Prefs.put(System.currentTimeMillis(), "KEY_WEATHER_ALERT_CACHE_TIME")
            Prefs.put(System.currentTimeMillis(), "LAST_GET_WARNING_WEATHER")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the request synchronously on the caller's thread. It returns null for a null body, a
     * nonzero code, null data or an exception. On success it stores the result with a timestamp,
     * which buildWeatherPush treats as fresh for seven days.
     */
    private fun fetchBackground(): SearchResults? {
        return try {
            val response = ApiClient.service()
                .fetchBackgroundImagesObservable(TextUtils2.backgroundQuery())
                .execute().body()
            if (response == null || response.code != 0 || response.data == null) return null
            val value = response.data ?: return null
            Prefs.put(value, "KEY_WEATHERBG_CACHE")
            Prefs.put(System.currentTimeMillis(), "KEY_WEATHERBG_CACHE_TIME")
            value
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds either an alert notification or a once-a-day weather notification. It returns null
     * whenever the push should be skipped or a request fails.
     */
    private fun buildWeatherPush(): NotificationData? {
        val latLng = LocationHelper.latLng()
        val cityInfo = LocationHelper.cityInfo()
        val region = GeoRegion(latLng.first, latLng.second, cityInfo.first, cityInfo.second)

        WeatherUtils.cacheRequest(region)

        var hasAlerts = false
        val timeSinceAlert = System.currentTimeMillis() - Prefs.getLong("LAST_GET_WARNING_WEATHER", 0L)
        // Alerts are refreshed at most every three hours (10800000 ms). When no refresh happens,
        // hasAlerts stays false even if alerts were cached earlier.
        if (timeSinceAlert > 10800000L) {
            try {
                val alertResponse = ApiClient.service().fetchClimateWarningObservable(region).execute().body()
                if (alertResponse != null && alertResponse.code == 0 && alertResponse.data != null) {
                    val alertData = alertResponse.data
                    if (alertData != null) {
                        // hasAlerts is true only for a non-empty alert list, but the alert data is
                        // cached either way.
                        hasAlerts = !alertData.alerts.isNullOrEmpty()
                        cacheAlerts(alertData)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val cacheTimeMillis = Prefs.getLong("KEY_WEATHER_CACHE_TIME", 0L)
        val cacheTime = Calendar.getInstance()
        cacheTime.timeInMillis = cacheTimeMillis

        // Without alerts, the push needs hour 7 to 17 and no push yet for today's day value.
        // Together with weatherAllowed's 7 to 23 window, this means after hour 17 only alert
        // pushes get through.
        if (!hasAlerts) {
            val hour = Calendar.getInstance().get(11)
            val inMorningWindow = hour in 7..17
            val alreadyPushedToday =
                Prefs.getInt("KEY_WEATHER_PUSH_TODAY_DATE", 0) == Calendar.getInstance().get(5)
            if (!inMorningWindow || alreadyPushedToday) {
                return null
            }
        }

        // The background cache is kept for seven days (604800000 ms). An unreadable cache entry is
        // removed and null is used, with no fresh fetch.
        val background: SearchResults? = if (Prefs.contains("KEY_WEATHERBG_CACHE") &&
            System.currentTimeMillis() - Prefs.getLong("KEY_WEATHERBG_CACHE_TIME", 0L) <= 604800000L) {
            Prefs.getObject(SearchResults::class.java, "KEY_WEATHERBG_CACHE") ?: run {
                Prefs.remove("KEY_WEATHERBG_CACHE")
                null
            }
        } else {
            fetchBackground()
        }

        // A forecast cached within the same hour is reused instead of requesting a new one
        if (!hasAlerts && Prefs.contains("KEY_WEATHER_CACHE") &&
            System.currentTimeMillis() - cacheTimeMillis <= 3600000L &&
            Calendar.getInstance().get(11) == cacheTime.get(11)) {
            val cachedForecast = Prefs.getObject(WeatherForecast::class.java, "KEY_WEATHER_CACHE")
            // A corrupt forecast cache is removed and the whole push is abandoned, without falling
            // back to the network.
            if (cachedForecast == null) {
                Prefs.remove("KEY_WEATHER_CACHE")
                return null
            }
            val pick = WeatherUtils.pickRandomEntry(cachedForecast.current, background)
            val notification = WidgetUpdater.buildWidget(
                false,
                cachedForecast.location,
                cachedForecast.current,
                cachedForecast.hoursList,
                pick
            )
            // The daily date is written only on non-alert paths, so alert pushes are not bounded
            // by it.
            Prefs.put(Calendar.getInstance().get(5), "KEY_WEATHER_PUSH_TODAY_DATE")
            Analytics.logEvent("Kib_push_show", "todayweather")
            HttpSessionHolder.reportStopById(Analytics.config, "todayweather")
            return notification
        }

        // The response is checked for a non-null body, zero code, data, hoursList and current
        // before WeatherUtils.applyWeatherResponse receives it with region.timestamp.
        return try {
            val forecastResponse = ApiClient.service().fetchClimateParticularsObservable(region).execute().body()
            if (forecastResponse == null || forecastResponse.code != 0 || forecastResponse.data == null) {
                return null
            }
            val forecast = forecastResponse.data
            if (forecast == null || forecast.hoursList == null) return null
            val weatherData = forecastResponse.data
            if (weatherData == null || weatherData.current == null) return null

            val result = forecastResponse.data
            if (result == null) return null
            WeatherUtils.applyWeatherResponse(result, region.timestamp)

            val pick = WeatherUtils.pickRandomEntry(result.current, background)
            // The alert path passes true to buildWidget and records no date. It can repeat only as
            // often as the three-hour alert refresh sets hasAlerts.
            if (hasAlerts) {
                val notification = WidgetUpdater.buildWidget(
                    true,
                    result.location,
                    result.current,
                    result.hoursList,
                    pick
                )
                Analytics.logEvent("Kib_push_show", "warmweather")
                HttpSessionHolder.reportStopById(Analytics.config, "warmweather")
                notification
            } else {
                val notification = WidgetUpdater.buildWidget(
                    false,
                    result.location,
                    result.current,
                    result.hoursList,
                    pick
                )
                Prefs.put(Calendar.getInstance().get(5), "KEY_WEATHER_PUSH_TODAY_DATE")
                Analytics.logEvent("Kib_push_show", "todayweather")
                HttpSessionHolder.reportStopById(Analytics.config, "todayweather")
                notification
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Runs, in order: permission, canPush, gate, build, post, cooldown update, screen wake. force
     * skips canPush, gate and every write to KEY_LAST_UNIVERSAL_PUSH. The result is true once a
     * notification was built, even if posting threw.
     */
    suspend fun checkAndPush(type: Int, obj: Any?, force: Boolean): Boolean {
        if (!AppHelper.checkNotificationPermission(true)) {
            return false
        }

        if (!force) {
            if (!canPush(type)) return false
            if (!gate(type)) return false
            // The cooldown is claimed before building, so it already counts while the builder
            // runs. A null result rolls it back below.
            Prefs.putLong(System.currentTimeMillis(), "KEY_LAST_UNIVERSAL_PUSH")
        }

        val notification: NotificationData? = when (type) {
            NotifyHelper.TYPE_CLEAN_HOME -> {
                CleanNotificationBuilder.buildCleanNotification()
            }
            NotifyHelper.TYPE_INSTALL -> {
                // For TYPE_INSTALL, obj must be a String, or the cast throws ClassCastException.
                InstallPushBuilder.buildInstallPush(obj as String)
            }
            NotifyHelper.TYPE_UNINSTALL -> {
                UninstallPushBuilder.buildUninstallPush()
            }
            NotifyHelper.TYPE_BOOST_UNLOCK -> {
                TaskPushBuilder.buildTaskPush()
            }
            NotifyHelper.NOTIFY_ID_NEWS -> {
                NewsPushBuilder.buildNewsPush()
            }
            NotifyHelper.TYPE_WEATHER -> {
                buildWeatherPush()
            }
            NotifyHelper.TYPE_DAILY_REPORT -> {
                DailyReportNotifier.buildDailyReport()
            }
            NotifyHelper.TYPE_BOOST_HOME -> {
                RamPushBuilder.buildRamPush()
            }
            NotifyHelper.TYPE_LUCKY -> {
                FortuneNotificationBuilder.buildFortuneNotification()
            }
            NotifyHelper.TYPE_HISTORY -> {
                NewsPushBuilder2.buildNewsPush()
            }
            else -> null
        }

        // now minus 305000 ms puts the elapsed time at 305 s, just over gate's 300 s limit, so the
        // next unforced push passes at once.
        if (notification == null) {
            if (!force) {
                // Roll the cooldown back so a failed push does not block the next one
                Prefs.putLong(
                    System.currentTimeMillis() - 305000L,
                    "KEY_LAST_UNIVERSAL_PUSH"
                )
            }
            return false
        }

        val context = BaseApplication.appContext
        val notificationManager = NotificationManagerCompat.from(context)
        val delayLong = NotifyHelper.delayLongMs
        val notificationId = notification.notificationId

        val intent = Intent(context, NotifyCleanReceiver::class.java)
            .putExtra("KEY_NOTIFY_ID", notificationId)
            .setAction(notification.title)
        // The request code delayLong + notificationId gives each notification id its own delete
        // PendingIntent. The intent carries the id and uses the title as its action. The flags are
        // chosen by API level.
        val deletePendingIntent = PendingIntent.getBroadcast(
            context,
            delayLong + notificationId,
            intent,
            (if (Build.VERSION.SDK_INT >= 31) 67108864 else 0) or 0x8000000
        )

        // Each known type maps to its own small icon, and any other type falls back to the last
        // value.
        val smallIconRes = when {
            type == NotifyHelper.TYPE_CLEAN_HOME -> 2131231995
            type == NotifyHelper.TYPE_BOOST_HOME || type == NotifyHelper.TYPE_BOOST_UNLOCK -> 2131231997
            type == NotifyHelper.NOTIFY_ID_NEWS || type == NotifyHelper.TYPE_HISTORY -> 2131231998
            type == NotifyHelper.TYPE_WEATHER -> 2131232000
            type == NotifyHelper.TYPE_DAILY_REPORT -> 2131231994
            type == NotifyHelper.TYPE_INSTALL -> 2131231992
            type == NotifyHelper.TYPE_UNINSTALL -> 2131231999
            type == NotifyHelper.TYPE_LUCKY -> 2131231996
            else -> 2131231990
        }

        val summaryText = notification.contentText
        val contentIntent = notification.contentIntent
        val bigContentView = notification.bigContentView
        val contentView = notification.contentView

        // All types share the "union" channel and the "group" group, with maximum priority.
        val builder = NotificationCompat.Builder(context, "union")
            .setSmallIcon(smallIconRes)
            .setDeleteIntent(deletePendingIntent)
            .setColor(context.getColor(NPFog.d(2102274869)))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentText(summaryText)
            .setContentIntent(contentIntent)
            .setGroup("group")

        // From API 31 headsUpView is both the heads-up and the collapsed view. On API 29 to 30
        // outside MIUI, contentView is the heads-up view. Otherwise the heads-up view is
        // bigContentView.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setCustomHeadsUpContentView(notification.headsUpView)
            builder.setCustomContentView(notification.headsUpView)
            builder.setCustomBigContentView(contentView)
        } else {
            if (Build.VERSION.SDK_INT >= 29 && !SystemPropertyReader.isMiui()) {
                builder.setCustomHeadsUpContentView(contentView)
                builder.setCustomBigContentView(contentView)
                builder.setCustomContentView(bigContentView)
            } else {
                builder.setCustomHeadsUpContentView(bigContentView)
                builder.setCustomBigContentView(contentView)
                builder.setCustomContentView(bigContentView)
            }
        }

        try {
            // A failure to post is printed and ignored, and the cooldown update below still runs.
            notificationManager.notify(notificationId, builder.build())
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        if (!force) {
            // Hidden types are already exempt in gate. Here they also leave the timestamp 305 s in
            // the past, so they never start the five-minute wait for other types.
            if (type in NotifyHelper.hiddenTypes) {
                Prefs.putLong(
                    System.currentTimeMillis() - 305000L,
                    "KEY_LAST_UNIVERSAL_PUSH"
                )
            } else {
                // Other types restart the five-minute cooldown from the posting time, replacing
                // the value written before building.
                Prefs.putLong(System.currentTimeMillis(), "KEY_LAST_UNIVERSAL_PUSH")
            }
        }

        // Briefly wake the screen when it is off so the notification is seen
        val wakeContext = BaseApplication.context
        try {
            if (!AppUtils.isScreenOn2()) {
                val powerManager = wakeContext.getSystemService("power") as PowerManager
                // The wake lock is held for at most 100 ms and is released immediately after
                // acquire.
                val wakeLock = powerManager.newWakeLock(
                    805306394,
                    wakeContext.javaClass.name
                )
                wakeLock.acquire(100L)
                wakeLock.release()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        // Hop to the main thread once the notification has been posted
        withContext(Dispatchers.Main) {
        }
        return true
    }
}
