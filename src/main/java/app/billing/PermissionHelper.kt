package app.billing

import androidx.appcompat.app.AppCompatActivity

/** The storage permission request (requestAndRun) as the in-app page's download listener calls it. */
object PermissionHelper {
    @JvmStatic
    fun requestStoragePermission(activity: AppCompatActivity, onGranted: Function1<*, *>, onDenied: Function0<*>) =
        AppHelper.requestAndRun(activity, onGranted, onDenied)
}
