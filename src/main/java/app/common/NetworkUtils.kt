package app.common

import android.content.Context
import android.net.ConnectivityManager
import com.peldevo.web.smart.browser.BaseApplication

/** Whether the device has a network to download over. */
object NetworkUtils {
    /** Set while a settings or share dialog of the voice bar is shown. */
    @JvmField
    var dialogVisible = false

    /** Set while the pay dialog is shown. */
    @JvmField
    var isPayDialogShowing = false

    @JvmStatic
    fun isConnected(): Boolean {
        val manager = BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isOffline(): Boolean = !isConnected()

    /** Another dialog (the voice bar's settings or share dialog, the pay dialog) is shown, so the web tab's download dialog waits. */
    @JvmStatic
    fun shouldSkipDialog(): Boolean = dialogVisible || isPayDialogShowing
}
