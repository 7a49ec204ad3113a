/*
 * Polls the microphone permission after the user has been sent to the settings screen, and brings
 * the waiting activity forward once the permission is granted. The BooleanRef is shared with
 * SpeechLifecycleObserver, which sets it when the activity resumes after a pause. Polling
 * therefore ends on that signal, on a grant, or when the activity is finishing or destroyed.
 */
package app.voice

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions
import app.crash.ErrorReporter
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Checks every two seconds whether the microphone permission was granted and, if so,
 * brings [activity] back to the front.
 */
class PermissionRecheckJob(
    val grantedFlag: BooleanRef,
    val activity: FragmentActivity,
) {

    suspend fun run() {
        if (grantedFlag.element) {
            return
        }
        if (XXPermissions.isGranted(activity, "android.permission.RECORD_AUDIO")) {
            return
        }

        delay(2000)
        while (true) {
            if (activity.isFinishing ||
                activity.isDestroyed
            ) {
                return
            }

            if (XXPermissions.isGranted(activity, "android.permission.RECORD_AUDIO")) {
                try {
                    // Targeting the activity's own class with CLEAR_TOP and SINGLE_TOP hands the
                    // intent to the running instance when it is on top, instead of stacking a new
                    // copy.
                    val it = Intent(activity, activity.javaClass)
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    activity.startActivity(it)
                } catch (exception: Exception) {
                    ErrorReporter.report(exception)
                }
            }

            if (grantedFlag.element ||
                XXPermissions.isGranted(
                    activity,
                    "android.permission.RECORD_AUDIO",
                )
            ) {
                return
            }

            delay(2000)
        }
    }
}
