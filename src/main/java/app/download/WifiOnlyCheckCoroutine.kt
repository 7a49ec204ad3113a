/*
 * Runs a queued download action only when the Wi-Fi-only setting allows it. If
 * KEY_DOWNLOAD_WIFI_ONLY is on and the active network is missing or not Wi-Fi, the action is not
 * run here. Instead, ShowWifiOnlyDialogCoroutine is shown on the main thread and given the same
 * holder. In every other case, the action stored in the holder runs at once.
 */
package app.download

import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import app.common.AppUtils
import com.peldevo.web.smart.browser.BaseApplication
import app.billing.Prefs
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WifiOnlyCheckCoroutine(
    private val activity: FragmentActivity,
    private val wifiOnlyHolder: Ref.ObjectRef<suspend () -> Unit>
) {
    suspend fun run(): Unit {
        if (Prefs.getBoolean("KEY_DOWNLOAD_WIFI_ONLY", false)) {
            val connectivity = BaseApplication.getAppContext().getSystemService("connectivity") as ConnectivityManager?
            val networkInfo = connectivity?.activeNetworkInfo
            // Type 1 is ConnectivityManager.TYPE_WIFI; without Wi-Fi the user is asked first.
            if (connectivity == null || networkInfo == null || networkInfo.type != 1) {
                withContext(Dispatchers.Main) {
                    ShowWifiOnlyDialogCoroutine(activity, wifiOnlyHolder).run()
                }
                return Unit
            }
        }
        // This line is reached only when the setting is off or the active network is Wi-Fi.
        wifiOnlyHolder.element.invoke()
        return Unit
    }
}
