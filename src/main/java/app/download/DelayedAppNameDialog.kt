/*
 * After a 100 ms delay, dismisses the visible settings fragment held in TimeUtil and clears that
 * reference. It then shows a SocialShareDialog carrying the text and appName, whose confirm action
 * is PaymentPlan(fragment, text, 1), and registers the dialog on the fragment with setClient.
 */
package app.download

import com.time.TimeUtil
import app.voice.SocialShareDialog
import kotlinx.coroutines.delay

class DelayedAppNameDialog(
    private val fragment: CallbackWrapper,
    private val text: String,
    private val appName: String,
) {

    suspend fun show() {
        delay(100L)
        val settingsFrag = TimeUtil.settingsFragment
        if (settingsFrag != null && settingsFrag.isVisible) {
            settingsFrag.dismissAllowingStateLoss()
            TimeUtil.settingsFragment = null
        }
        val dialog = SocialShareDialog()
        dialog.message = text
        dialog.platform = appName
        dialog.onConfirm = PaymentPlan(fragment, text, 1)
        dialog.showSafely(fragment.activity.supportFragmentManager)
        fragment.setClient(dialog)
    }
}
