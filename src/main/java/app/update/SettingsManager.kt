package app.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.api.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.peldevo.web.smart.browser.BaseApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * In-app update: the newer version that the client-version check found ([updateInfo]), the update
 * dialogs, and Play's update flow (request code 7294).
 */
object SettingsManager {
    val updateInfo = MutableLiveData<AppUpdateInfo>()

    /** True while an update dialog or Play's update check is up; the main screen then shows none. */
    @JvmField
    var dialogShowing = false

    var installStateHandler: InstallStateHandler? = null

    /** Play's update manager, made at the first Play update and kept for the ones after it. */
    var updateManager: AppUpdateManager? = null

    /** False turns the client-version check off. */
    var checkEnabled = true

    /** Set when the default-browser guide is done. */
    var guideFinished = false

    /** Set when the open-app ad has been offered. */
    var openAdOffered = false

    fun setUpdateEnabled(enabled: Boolean) {
        checkEnabled = enabled
    }

    fun setFinished(finished: Boolean) {
        guideFinished = finished
    }

    fun applyFlag(flag: Boolean) {
        openAdOffered = flag
    }

    fun showToast(resId: Int) {
        MainScope().launch { Toast.makeText(BaseApplication.instance, resId, Toast.LENGTH_SHORT).show() }
    }

    /** Asks for the client version; [manual] is true when the user asked. */
    suspend fun checkUpdate(manual: Boolean) {
        if (checkEnabled) manual.collectFlow()
    }

    fun showUpdateDialog(activity: FragmentActivity, info: AppUpdateInfo) {
        if (activity.isFinishing) return
        dialogShowing = true
        val dialog = UpdateDialogFragment()
        dialog.updateInfo = info
        dialog.showSafely(activity.supportFragmentManager)
    }

    fun showForceUpdateDialog(activity: FragmentActivity, info: AppUpdateInfo) {
        if (activity.isFinishing) return
        dialogShowing = true
        val dialog = ImmersiveDialogFragment()
        dialog.updateInfo = info
        dialog.isForced = true
        dialog.timestamp = System.currentTimeMillis()
        dialog.showSafely(activity.supportFragmentManager)
    }

    /**
     * Play's update flow first (immediate when forced, else flexible, installed through
     * [InstallStateHandler]); when Play has no update for the app, or its check fails, the update
     * dialog shows instead.
     */
    fun startPlayUpdate(activity: FragmentActivity, info: AppUpdateInfo) {
        dialogShowing = true
        val manager = updateManager ?: AppUpdateManagerFactory.create(activity).also { updateManager = it }
        val type = if (info.forceUpdate == 1) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        val handled = Ref.BooleanRef()
        val listener = UpdateTaskListener(handled, activity, info)
        manager.appUpdateInfo
            .addOnSuccessListener { playInfo ->
                if (playInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && playInfo.isUpdateTypeAllowed(type)) {
                    handled.element = true
                    if (type == AppUpdateType.FLEXIBLE) {
                        val handler = InstallStateHandler(manager, info)
                        installStateHandler = handler
                        manager.registerListener(handler)
                    }
                    MainScope().launch { startUpdate(manager, playInfo, activity, type) }
                }
            }
            .addOnFailureListener(listener)
            .addOnCompleteListener { listener.onComplete(it as com.google.android.gms.tasks.Task<Any?>) }
    }

    /** Result of Play's update flow: a forced update that was not taken asks again. */
    fun handleActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int) {
        if (requestCode != 7294 || resultCode == Activity.RESULT_OK) return
        val info = updateInfo.value ?: return
        if (info.forceUpdate == 1) showForceUpdateDialog(activity, info)
    }
}

/**
 * Update method 1 goes through Play's update flow; any other opens the new version's redirect or
 * download address, else the app's store page.
 */
fun AppUpdateInfo.jumpToUpdate(activity: FragmentActivity) {
    if (updateMethod == 1) {
        SettingsManager.startPlayUpdate(activity, this)
        return
    }
    val url = redirectUrl ?: downloadUrl ?: "market://details?id=" + activity.packageName
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
