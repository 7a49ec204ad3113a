/*
 * An unbound Android service whose creation and start commands hand this instance to coroutines on
 * ScreenUtils.scope. startForegroundNotification promotes the service with the given notification
 * only while the shared isForeground flag is set, then re-enables the service's own component
 * under notificationLock. Before any of this runs, attachBaseContext installs the app_prefs
 * preferences into AppHelper and wraps the context with LanguageManager.
 */
package com.peldevo.web.smart.browser.notify.service

import android.app.Notification
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import app.billing.AppHelper
import app.billing.ScreenUtils
import app.compat.ForegroundCompat
import app.locale.LanguageManager
import app.notify.NotifyHelper
import app.push.serviceCommandCoroutine
import app.push.serviceCreateCoroutine
import kotlinx.coroutines.launch

class ForegroundService : Service() {
    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT != 27) {
            ScreenUtils.scope.launch { serviceCreateCoroutine(this@ForegroundService) }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Commands are handed off only while the service is not yet marked foreground; on API
        // level 27 neither this nor onCreate launches anything.
        if (!isForeground && Build.VERSION.SDK_INT != 27) {
            ScreenUtils.scope.launch { serviceCommandCoroutine(this@ForegroundService) }
        }
        // The inherited result asks the system to recreate the service after the process is killed
        // (START_STICKY for current target levels).
        return super.onStartCommand(intent, flags, startId)
    }

    fun startForegroundNotification(notification: Notification) {
        try {
            if (isForeground) {
                try {
                    // If the chosen start call throws, the plain platform call is tried once more
                    // and a second failure is swallowed.
                    if (Build.VERSION.SDK_INT >= 29) {
                        ForegroundCompat.startForeground(this@ForegroundService, NotifyHelper.typeCode300, notification)
                    } else {
                        startForeground(NotifyHelper.typeCode300, notification)
                    }
                } catch (e: Throwable) {
                    // Retry with the plain platform call
                    try {
                        startForeground(NotifyHelper.typeCode300, notification)
                    } catch (th: Throwable) {
                    }
                }
            }
            // DONT_KILL_APP keeps the process running while the component state changes.
            synchronized(notificationLock) {
                try {
                    packageManager.setComponentEnabledSetting(
                        ComponentName(packageName, ForegroundService::class.java.name),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                    )
                } catch (e: Throwable) {
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The platform calls this when a time-limited foreground service runs past its allowance;
     * stopSelf(startId) stops it only if no newer start request has arrived.
     */
    override fun onTimeout(startId: Int) {
        super.onTimeout(startId)
        try {
            stopSelf(startId)
        } catch (e: Throwable) {
        }
    }

    companion object {
        /**
         * Read by onStartCommand and startForegroundNotification; nothing in this class sets it.
         */
        @JvmField
        var isForeground = false

        @JvmField
        val notificationLock = ByteArray(0)
    }

    /**
     * Storing the preferences before super receives the context makes them available by the time
     * onCreate runs.
     */
    override fun attachBaseContext(base: Context) {
        if (base == null) {
            AppHelper.initFlag = true
        } else {
            AppHelper.prefs = base.getSharedPreferences("app_prefs", MODE_PRIVATE)
        }
        super.attachBaseContext(LanguageManager.wrapContext(base))
    }
}
