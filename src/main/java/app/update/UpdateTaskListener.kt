/*
 * Listens to a Play task and falls back to the app's own update dialog. On failure it sets the
 * shared flag and shows the dialog at once. On completion it waits 500 ms and shows the dialog
 * only if the flag is still false. Both paths clear dialogShowing.
 */
package app.update

import androidx.fragment.app.FragmentActivity
import app.api.AppUpdateInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UpdateTaskListener(
    val task: Ref.BooleanRef,
    val fragment: FragmentActivity,
    val updateInfo: AppUpdateInfo
) :
    OnCompleteListener<Any?>, OnFailureListener {

    override fun onComplete(task: Task<Any?>) {
        MainScope().launch {
            delay(500)
            // Completion also fires for a failed task, so the flag set in onFailure stops a second
            // dialog here.
            if (!this@UpdateTaskListener.task.element) {
                SettingsManager.showUpdateDialog(fragment, updateInfo)
            }
            SettingsManager.dialogShowing = false
        }
    }

    override fun onFailure(exception: Exception) {
        // 检测更新失败
        task.element = true
        SettingsManager.dialogShowing = false
        SettingsManager.showUpdateDialog(fragment, updateInfo)
    }
}
