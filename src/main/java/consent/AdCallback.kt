package consent

import app.callbacks.StartActivityTask
import com.peldevo.web.smart.browser.ui.start.StartActivity

/**
 * Called when the consent request (AdManager.requestConsent) is done: the start goes on to its first-launch
 * step (notification permission, then the ad SDK) once the activity is resumed.
 */
class AdCallback(private val activity: StartActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.runWhenResumed(StartActivityTask(activity, false, 1))
    }
}
