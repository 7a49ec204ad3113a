/*
 * Relaunches the app from a fresh task: it finishes every tracked activity, starts the package's
 * launch intent and kills the current process.
 */
package app.settings

import android.content.Intent
import android.os.Process
import com.peldevo.web.smart.browser.BaseApplication

internal class RestartAppJob(private val dialog: LanguageDialogFragment) {
    fun restart() {
        // Read first because the loop variable shadows it; a detached dialog returns before
        // anything is finished.
        val activity = dialog.activity ?: return

        // 关闭所有 Activity 和进程
        for (activity in BaseApplication.activities) {
            activity.finish()
        }
        BaseApplication.activities.clear()

        // 重启应用
        val intent: Intent? =
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)

        // 强制杀死当前进程
        Process.killProcess(Process.myPid())
    }

}
