/*
 * Tracks the app's activities and its foreground state through the lifecycle callbacks, keeping
 * the shared values in BaseApplication and AppContextHolder. A start while the app is in
 * background runs the foreground work: share or clipboard handling, timestamps and jobs, the
 * ad-click check, waking the active ad caches and, when MainActivity is on top, ad loading. The
 * last stop after a pause records the background time and puts the caches to sleep.
 */
package app.browser.tasks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ads3.AppContextHolder
import app.ads3.DefaultHeadersBuilder
import app.ads3.ItemFactory
import app.ads3.PreferenceFactory
import app.ads3.PreferenceKeyFactory
import app.ads3.PreferenceStringFactory
import ads.AdController
import ads.AdType
import app.analytics3.Analytics
import app.analytics.AppBackgroundJob
import app.analytics3.interactLaunchJob
import app.analytics.NoodleDataJob
import app.analytics3.RetentionTracker
import app.bookmark.Bookmark
import app.download.ClipboardChecker
import app.download.ShareLinkHandler
import app.search.ConfigSuppliers
import app.core.isTopActivity
import app.events.EventSender
import app.text.TextHash
import app.billing.Prefs
import app.billing.ScreenUtils
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.peldevo.web.smart.browser.ui.start.StartActivity
import com.peldevo.web.smart.browser.ui.task.TaskActivity
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Goes up on every start and down on every stop. Reaching zero is one of the three conditions
     * for going to background.
     */
    var startedActivityCount = 0
    /**
     * Stays true from the first start after background until the next background transition, so
     * the foreground block runs once per transition.
     */
    var wasForeground = false
    /**
     * Holds the most recent pause or resume across all activities. Example: pressing Home on a
     * single activity gives a pause, then a stop, so the count falls from 1 to 0 while this is
     * true.
     */
    var paused = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A value of -1 means the time has not been read in this process yet, so preferences are
        // read only once. A second -1, this time from preferences, means no launch was ever
        // recorded.
        if (BaseApplication.firstStartTime == -1L) {
            BaseApplication.firstStartTime = Prefs.getLong("KEY_FIRST_START_APP", -1L)
            // This is the first recorded launch: the time is stored, and analytics are initialised
            // only on this path.
            if (BaseApplication.firstStartTime == -1L) {
                BaseApplication.firstStartTime = System.currentTimeMillis()
                Prefs.putLong(System.currentTimeMillis(), "KEY_FIRST_START_APP")
                Analytics.initAnalytics(activity, ConfigSuppliers(25))
            }
        }
        BaseApplication.activities.add(activity)
        BaseApplication.currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        BaseApplication.activities.remove(activity)
        // Falls back to the most recently added activity that is still alive, or to null once the
        // list is empty.
        BaseApplication.currentActivity = BaseApplication.activities.lastOrNull()
        Analytics.scheduleUpload()
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
    }

    override fun onActivityResumed(activity: Activity) {
        BaseApplication.currentActivity = activity
        paused = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        BaseApplication.currentActivity = activity
        startedActivityCount++
        val wasInBackground = !wasForeground
        wasForeground = true
        BaseApplication.isForeground = true
        if (wasInBackground) {
            // TaskActivity never triggers this. StartActivity and MainActivity raise the
            // share-link flag, and any other activity runs a clipboard check on a main scope.
            if (activity !is TaskActivity && Bookmark.isEnabled()) {
                if (activity is StartActivity || activity is MainActivity) {
                    ShareLinkHandler.active = true
                } else {
                    MainScope().launch { ClipboardChecker(300L).check() }
                }
            }
            Prefs.putLong(System.currentTimeMillis(), "SET_FOREGROUND_TIME")
            ScreenUtils.scope.launch { interactLaunchJob() }
            MainScope().launch(Dispatchers.IO, block = NoodleDataJob(2, null))

            AppContextHolder.isInBackground = false
            logErrorClick()

            // All five caches are handled the same way: null entries and inactive caches are
            // skipped, and active ones get onForeground(true).
            for (adCache in ItemFactory.cache.items.values) {
                if (adCache != null && adCache.isActive) {
                    adCache.onForeground(true)
                }
            }
            for (adCache in PreferenceKeyFactory.cache.items.values) {
                if (adCache != null && adCache.isActive) {
                    adCache.onForeground(true)
                }
            }
            for (adCache in PreferenceFactory.cache.items.values) {
                if (adCache != null && adCache.isActive) {
                    adCache.onForeground(true)
                }
            }
            for (adCache in PreferenceStringFactory.cache.items.values) {
                if (adCache != null && adCache.isActive) {
                    adCache.onForeground(true)
                }
            }
            for (adCache in DefaultHeadersBuilder.cache.items.values) {
                if (adCache != null && adCache.isActive) {
                    adCache.onForeground(true)
                }
            }
            RetentionTracker.trackEvents(activity)
            // Ad setup runs only when MainActivity is the top activity. StartActivity gets only
            // the PRELOAD load. Other activities also get the DEFAULT load and a config refresh,
            // plus a banner preload when DPLK is true.
            if (MainActivity::class.java.isTopActivity) {
                AdController.initAdSdk(activity, "foreground")
                AdController.load(AdType.PRELOAD)
                if (activity !is StartActivity) {
                    AdController.load(AdType.DEFAULT)
                    AdController.refreshConfig()
                    if (Prefs.getBoolean("DPLK", false))
                        AdController.preloadBanner()
                }
            }
        }
    }

    // Sends an ad_error_click event when the app comes back within five seconds of the recorded ad time.
    private fun logErrorClick() {
        // adClickTime is zeroed after every check, so without a new click the duration equals the
        // current epoch time and is far over the limit.
        val duration = System.currentTimeMillis() - AppContextHolder.adClickTime
        // Example: a recorded time 3000 ms ago gives 3000 < 5000, so the event is built. A time
        // 6000 ms ago sends nothing.
        if (duration < 5 * 1000L) {
            val info = AppContextHolder.lastShownAd
            if (info != null) {
                val currentTimeMillis = System.currentTimeMillis()
                val json = JsonObject()
                // Property names are sent exactly as written, and the ad id goes out only as its
                // TextHash.compute value.
                json.addProperty("dsil", "ad_error_click")
                json.addProperty("timestamp", currentTimeMillis)
                json.addProperty("jh6s", info.unitId)
                json.addProperty("mkw6", info.loadTime)
                json.addProperty("u752", info.showTime)
                json.addProperty("irpn", info.adType)
                json.addProperty("lub7", info.adType)
                json.addProperty("svne", info.network)
                json.addProperty("n8lv", info.position)
                json.addProperty("h81m", TextHash.compute(info.adId))
                json.addProperty("tgtc", duration)
                // The event is built either way but is sent only when an eventTracker is set.
                if (AppContextHolder.eventTracker != null) {
                    EventSender.send(json)
                }
            }
        }
        AppContextHolder.adClickTime = 0L
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        if (startedActivityCount == 0 && wasForeground && paused) {
            wasForeground = false
            BaseApplication.isForeground = false
            // Mirrors the foreground path: it stores the background time, starts the background
            // job, sets isInBackground, then calls onBackground on each active cache in the same
            // five caches.
            Prefs.putLong(System.currentTimeMillis(), "SET_BACKGROUND_TIME")
            MainScope().launch(Dispatchers.IO, block = AppBackgroundJob(2, null))
            AppContextHolder.isInBackground = true

            for (adCache in ItemFactory.cache.items.values) {
                if (adCache != null && adCache.isActive) {
                    adCache.onBackground()
                }
            }
            for (adCache in PreferenceKeyFactory.cache.items.values) {
                if (adCache != null && adCache.isActive) {
                    adCache.onBackground()
                }
            }
            for (adCache in PreferenceFactory.cache.items.values) {
                if (adCache != null && adCache.isActive) {
                    adCache.onBackground()
                }
            }
            for (adCache in PreferenceStringFactory.cache.items.values) {
                if (adCache != null && adCache.isActive) {
                    adCache.onBackground()
                }
            }
            for (adCache in DefaultHeadersBuilder.cache.items.values) {
                if (adCache != null && adCache.isActive) {
                    adCache.onBackground()
                }
            }
        }
    }
}
