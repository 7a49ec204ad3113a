package com.peldevo.web.smart.browser

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.work.Configuration
import app.attribution.AttributionHandler
import app.billing.AppHelper
import app.billing.Prefs
import app.browser.tasks.AppLifecycleCallbacks
import com.facebook.FacebookSdk
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.file.BlockSyncStrategy
import com.peldevo.web.smart.browser.db.BrowserDB
import com.tencent.mmkv.MMKV

/**
 * The Application named in the manifest: holds the process-wide state that the screens, services and ad code
 * read, and opens the key-value store before any of them runs.
 */
open class BaseApplication : Application(), Configuration.Provider {

    /** WorkManager starts on first use with this configuration (the manifest has no initializer of its own). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        AppHelper.prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks())
        AttributionHandler.start(this)
        BrowserDB.context = this
        OkDownload.setSingletonInstance(OkDownload.Builder(this).processFileStrategy(BlockSyncStrategy()).build())
        debuggable = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    /**
     * Brings the main screen back to the front, where a tab has just been opened (the QR result's open and
     * search): the screens created after it close.
     */
    fun refresh() {
        val mainIndex = activities.indexOfFirst { it.javaClass.name == "com.peldevo.web.smart.browser.ui.main.MainActivity" }
        if (mainIndex >= 0) {
            activities.drop(mainIndex + 1).forEach { it.finish() }
        }
    }

    companion object {
        @JvmStatic
        lateinit var instance: BaseApplication

        @JvmStatic
        fun getAppContext(): Context = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun getApp(): BaseApplication = instance

        @JvmStatic
        fun getApplication(): BaseApplication = instance

        @get:JvmName("appContextValue")
        val appContext: Context get() = instance

        @get:JvmName("contextValue")
        val context: Context get() = instance

        @get:JvmName("appValue")
        val app: BaseApplication get() = instance

        /** Created activities, oldest first; kept by AppLifecycleCallbacks. */
        @JvmField
        val activities: MutableList<Activity> = mutableListOf()

        @JvmStatic
        val activityStack: MutableList<Activity> get() = activities

        @JvmField
        var currentActivity: Activity? = null

        @JvmField
        var isForeground = false

        /** -1 until read from the store in this process. */
        @JvmField
        var firstStartTime = -1L

        @JvmField
        var isLaunchedFromLink = false

        @JvmStatic
        fun isActivityRunning(activityClass: Class<out Activity>): Boolean =
            activities.any { it.javaClass == activityClass && !it.isFinishing && !it.isDestroyed }

        @JvmStatic
        fun isActivityAlive(activityClass: Class<out Activity>): Boolean = isActivityRunning(activityClass)

        /** Finishes every created activity of the class. */
        @JvmStatic
        fun finishActivity(activityClass: Class<out Activity>) {
            activities.filter { it.javaClass == activityClass }.forEach { it.finish() }
        }

        /** Set once the ad networks have been started (ads.AdController). */
        @JvmField
        var adsInitialized = false
        /** The build is debuggable (shorter background intervals). */
        @JvmStatic
        val isDebug: Boolean get() = debuggable
        /** The application and its context under the names that former ResultUtils callers use. */
        @JvmStatic
        fun appContext(): Context = instance

        @JvmStatic
        fun application(): BaseApplication = instance

        @JvmStatic
        fun applicationContext(): Context = instance

        @JvmStatic
        fun context(): Context = instance

        @JvmStatic
        fun currentContext(): Context = instance

        @JvmStatic
        fun serviceContext(): Context = instance

        @JvmStatic
        fun hasActivity(activityClass: Class<out Activity>): Boolean = isActivityRunning(activityClass)

        @JvmStatic
        val isAdInitialized: Boolean get() = adsInitialized

        @JvmStatic
        val adSdkInitialized: Boolean get() = adsInitialized

        /** Whether screens may load ads at all. */
        @JvmField
        var adsEnabled = true

        /** Set while ads are held back (e.g. during a full-screen flow). */
        @JvmField
        var adsPaused = false

        @JvmField
        var adShowAllowed = true

        /** A paying user (USER_LEVEL above 0, as the purchase checks read it). */
        @JvmStatic
        val isPremium: Boolean get() = Prefs.getInt("USER_LEVEL", 0) > 0

        /** A debuggable build; set in onCreate. */
        @JvmField
        var debuggable = false


        /** 1 while the screen is on (the process starts with it on). */
        @JvmField
        var screenState = 1

        /** The app is on screen, so the start may move on to the next screen now. */
        @JvmStatic
        val isReady: Boolean get() = isForeground

        /** Starts the SDKs that wait for the user's consent; the start calls it. */
        @JvmStatic
        fun initServices() {
            if (!FacebookSdk.isInitialized()) {
                // Without an app id in the manifest the SDK refuses to start; the app goes on without it.
                runCatching { FacebookSdk.sdkInitialize(instance) }
            }
        }
    }
}
