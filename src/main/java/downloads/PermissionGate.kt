package downloads

import androidx.appcompat.app.AppCompatActivity
import app.billing.AppHelper

/** The storage permission request before the page's videos are offered (requestAndRun). */
object PermissionGate {
    @JvmStatic
    fun request(activity: AppCompatActivity, onGranted: Function1<*, *>, onDenied: Function0<*>) =
        AppHelper.requestAndRun(activity, onGranted, onDenied)
}
