/*
 * Asks for the microphone permission for voice search. When alreadyGranted is true, it opens the
 * permission settings page, registers a SpeechLifecycleObserver and starts a PermissionRecheckJob.
 * Both share one fresh BooleanRef, so the observer's return signal also ends the polling.
 * Otherwise it runs the normal RECORD_AUDIO request, and CallbackHub handles the outcome.
 */
package app.voice

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.XXPermissions
import app.adapters.CallbackHub
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.BooleanRef

class VoicePermissionRequest(
    val alreadyGranted: Boolean,
    val activity: FragmentActivity,
    val permissions: List<String>,
    val controller: VoiceSearchDialog,
    val dialog: RateDialog,
) : () -> Unit {

    override fun invoke() {
        if (alreadyGranted) {
            XXPermissions.startPermissionActivity(activity, permissions)
            val riskOverturned = BooleanRef()
            activity.lifecycle
                .addObserver(
                    SpeechLifecycleObserver(
                        riskOverturned,
                        activity,
                        dialog,
                        controller,
                    ),
                )
            // lifecycleScope cancels the polling coroutine when the activity is destroyed.
            activity.lifecycleScope.launch {
                PermissionRecheckJob(riskOverturned, activity).run()
            }
        } else {
            XXPermissions
                .with(activity)
                .permission("android.permission.RECORD_AUDIO")
                .request(CallbackHub(controller, activity))
        }
    }
}
