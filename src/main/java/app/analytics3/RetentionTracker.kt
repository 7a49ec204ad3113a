package app.analytics3

import android.content.ContextWrapper
import android.text.TextUtils
import app.ads3.AppContextHolder
import app.attribution.AttributionHandler
import com.appsflyer.AppsFlyerLib
import com.peldevo.web.smart.browser.BaseApplication
import com.google.gson.JsonArray
import app.device.AdIdCache
import app.billing.Prefs
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * RetentionTracker
 *
 * AppsFlyer sign-up and day-2 retention tracking.
 *
 * ## Features
 *
 * - Records the sign-up and the install date once per install
 * - Reports day-2 retention when the app is used on the day after install
 * - Stores tracking state in Prefs to prevent duplicate tracking
 * - Thread-safe with AtomicBoolean locks
 */
object RetentionTracker {

    // Initialization flags
    @JvmField @Volatile var sdkInitialized: Boolean = false
    @JvmField @Volatile var initStarted: Boolean = false

    // Analytics configuration
    @JvmField @Volatile var configuration: AttributionHandler? = null

    // Tracking state
    @JvmField @Volatile var signUpTracked: Boolean = false
    @JvmField @Volatile var retentionTracked: Boolean = false

    // Thread-safe locks
    @JvmField val installLock = AtomicBoolean(false)
    @JvmField val retentionLock = AtomicBoolean(false)

    /**
     * Tracks sign-up and retention events.
     *
     * - Records the sign-up if it hasn't been recorded before
     * - Reports day-2 retention based on the install date
     * - Uses atomic locks to prevent concurrent tracking
     *
     * @param context Context for AppsFlyer tracking
     */
    @JvmStatic
    fun trackEvents(context: ContextWrapper?) {
        // All three must hold; otherwise nothing is recorded, including the install date that
        // retention depends on.
        if (context == null || !Analytics.showTutorial || !sdkInitialized) {
            return
        }

        // Ensure device ID is available
        val deviceId = AdIdCache.loadDudId(context)
        // A null or empty device ID skips both sign-up and retention on this call.
        if (TextUtils.isEmpty(deviceId)) {
            return
        }

        // Track signup if not already done
        if (!signUpTracked && Prefs.getBoolean("KEY_AF_SIGN_UP", false)) {
            // The stored flag is copied into memory, so Prefs is read only until it is found true.
            signUpTracked = true
        }

        // Only one thread enters; a concurrent caller skips sign-up instead of waiting.
        if (!signUpTracked && installLock.compareAndSet(false, true)) {
            try {
                // Sign-up values are built but not sent anywhere
                val signUpValues = hashMapOf<String, Any?>(
                    "deviceid" to AdIdCache.loadDudId(BaseApplication.instance),
                    "guid" to AdIdCache.loadDudId(BaseApplication.instance),
                    "version" to 10202001
                )

                // The install date is written once, with the sign-up flag, and all later retention
                // checks are measured from it.
                Prefs.put(System.currentTimeMillis(), "KEY_AF_INSTALL_DATE")
                Prefs.put(true, "KEY_AF_SIGN_UP")
                signUpTracked = true
            } catch (error: Throwable) {
                error.printStackTrace()
            } finally {
                // Released even after a failure, so the next call retries sign-up.
                installLock.set(false)
            }
        }

        // Skip retention tracking if SDK not initialized
        if (!sdkInitialized) {
            return
        }

        // Track D2 retention if not already done
        if (!retentionTracked && Prefs.getBoolean("KEY_AF_DAY2_RETENTION", false)) {
            retentionTracked = true
        }

        // compareAndSet lets one thread run the check; others skip it on this call.
        if (!retentionTracked && retentionLock.compareAndSet(false, true)) {
            try {
                try {
                    // Calculate days since install
                    val installDate = Prefs.getLong("KEY_AF_INSTALL_DATE", 0L)
                    val currentTime = System.currentTimeMillis()
                    val millisPerDay: Long = 86400000L

                    // Get timezone offset
                    val timeZone = TimeZone.getDefault()
                    val timeZoneOffset = timeZone.getRawOffset().toLong()
                    // Day numbers count from the epoch in local time using the raw offset, so DST
                    // is ignored. With a +8h offset (28,800,000 ms), an install at 23:00 local and
                    // use at 01:00 local the next day differ by 1.
                    val dayOfYear = (installDate + timeZoneOffset) / millisPerDay
                    val currentDayOfYear = (currentTime + timeZoneOffset) / millisPerDay

                    // D2 retention
                    if (currentDayOfYear - dayOfYear == 1L) {
                        // Sent only on exactly the next day. Later days never report, and a
                        // missing install date (0) gives a large difference, so nothing is sent.
                        AppsFlyerLib.getInstance().logEvent(context, "DAY2_RETENTION", hashMapOf<String, Any?>(
                            "deviceid" to AdIdCache.loadDudId(BaseApplication.instance),
                            "guid" to AdIdCache.loadDudId(BaseApplication.instance)
                        ))
                        Prefs.put(true, "KEY_AF_DAY2_RETENTION")
                        retentionTracked = true
                    }
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            } finally {
                retentionLock.set(false)
            }
        }
    }

    /**
     * Initializes tracking system.
     *
     * Sets up retention tracking, stores the device IDs, runs the handler's
     * callback, syncs offline analytics and schedules uploads.
     *
     * @param context Context for tracking
     * @param onMoreApps The callback to run
     */
    @JvmStatic
    fun init(context: ContextWrapper?, onMoreApps: () -> Any?) {
        // Mark tracking as started
        if (!sdkInitialized) {
            sdkInitialized = true
        }

        // Analytics.showTutorial is set only below, so this call returns early unless it was
        // already true.
        trackEvents(context)

        // Get device IDs
        val deviceId = AdIdCache.loadDudId(context)
        val advertisingId = if (context == null) null else AdIdCache.loadAdId(context)

        // Initialize Analytics
        Analytics.showTutorial = true
        // IDs are stored only when the device ID is non-null.
        if (deviceId != null) {
            AppContextHolder.adId = advertisingId
            AppContextHolder.dudId = deviceId
        }

        // Run the callback
        onMoreApps.invoke()

        // Sync any offline analytics
        Analytics.uploadEvents(JsonArray()) { }

        // Schedule regular uploads if not already scheduled
        val scheduledFuture = Analytics.scheduledExecutorService
        // Reschedules only when there is no task or it has finished or been cancelled; uploads
        // then run every 60 s after a 60 s delay.
        if (scheduledFuture == null || scheduledFuture.isDone()) {
            Analytics.scheduledExecutorService = Analytics.executorScheduler.scheduleAtFixedRate(
                { Analytics.scheduleUpload() },
                60000L,
                60000L,
                TimeUnit.MILLISECONDS
            )
        }
    }
}
