/*
 * Answers whether the active network reports itself connected, using the platform connectivity
 * service.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import com.peldevo.web.smart.browser.BaseApplication

/** Whether the device has a network connection now. */
object NetworkState {
    @JvmStatic
    fun isAvailable(): Boolean {
        // Uses the application instance, so callers need no context.
        val manager = BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which counts as offline.
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
