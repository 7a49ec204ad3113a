package callbacks

import com.peldevo.web.smart.browser.ui.start.StartActivity

/** Called when the open-app ad that the start showed is closed: the start goes on to the next screen. */
class BidCallback(private val activity: StartActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.onAdClosed(false)
    }
}
