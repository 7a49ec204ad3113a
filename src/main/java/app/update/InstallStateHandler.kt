/*
 * Listens for install-state changes from the Play update manager. When a download finishes it
 * removes the listener held in SettingsManager and shows InstallDialogFragment on the current
 * activity, whose install button completes the update.
 */
package app.update

import androidx.fragment.app.FragmentActivity
import app.api.AppUpdateInfo
import com.peldevo.web.smart.browser.BaseApplication
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class InstallStateHandler(val appUpdateManager: AppUpdateManager, val updateInfo: AppUpdateInfo) :
    InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        if (InstallStatus.DOWNLOADED == state.installStatus()) {
            // If SettingsManager holds no handler, no listener is removed.
            SettingsManager.installStateHandler?.let {
                appUpdateManager.unregisterListener(it)
            }
            // With no current activity, the finished download gets no prompt.
            BaseApplication.currentActivity?.let {
                with(InstallDialogFragment()) {
                    // Only 1 means forced; any other value leaves the close button usable.
                    forceUpdate = updateInfo.forceUpdate == 1
                    onInstallClick = {
                        appUpdateManager.completeUpdate()
                    }
                    // Throws if the current activity isn't a FragmentActivity.
                    showSafely((it as FragmentActivity).supportFragmentManager)
                }
            }
        }
    }

}
