package app.tick

import android.os.SystemClock

/** What the background parts know of the screen and of the toolbar notification, for this process. */
object NotifyState {
    /** The kind of the toolbar notification's last build. */
    @JvmField @Volatile var currentKind = 0

    /** elapsedRealtime of the toolbar notification's last build. */
    @JvmField @Volatile var lastUpdateTime = SystemClock.elapsedRealtime()

    /** The screen is on, as BBGSerivce last saw it. */
    @JvmField @Volatile var screenOn = true

    /** The keyguard is locked, as BBGSerivce last saw it. */
    @JvmField @Volatile var wasLocked = false

    /** The widget redraws on every refresh instead of only once per provider instance. */
    @JvmField @Volatile var forceRefresh = false
}
