package app.common

import android.content.Context
import android.net.ConnectivityManager
import com.peldevo.web.smart.browser.BaseApplication

/** Whether the device has a network to download over. */
object NetworkUtils {
    @JvmStatic
    fun isConnected(): Boolean {
        val manager = BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isOffline(): Boolean = !isConnected()
}
