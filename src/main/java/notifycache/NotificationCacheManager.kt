package notifycache

import androidx.core.app.NotificationManagerCompat
import com.peldevo.web.smart.browser.BaseApplication

/** The notifications the app has posted; the start clears them on a first run before the user has agreed. */
object NotificationCacheManager {
    @JvmStatic
    fun clear() {
        NotificationManagerCompat.from(BaseApplication.getAppContext()).cancelAll()
    }
}
