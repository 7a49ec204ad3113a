/*
 * Waits three seconds, then starts a Play update flow of the given type that allows asset packs to
 * be deleted.
 */
package app.update

import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import kotlinx.coroutines.delay

suspend fun startUpdate(
    appUpdateManager: AppUpdateManager,
    updateInfo: AppUpdateInfo?,
    activity: FragmentActivity?,
    updateType: Int
) {
    delay(3000)
    val appUpdateOptions = AppUpdateOptions.newBuilder(updateType).setAllowAssetPackDeletion(true).build()
    if (activity != null) {
        if (updateInfo != null) {
            // Does nothing if the activity or the update info is null; 7294 is the request code
            // that comes back to the activity with the result.
            appUpdateManager.startUpdateFlowForResult(updateInfo, activity, appUpdateOptions, 7294)
        }
    }
}
