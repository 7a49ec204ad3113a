package mainui

import com.peldevo.web.smart.browser.ui.main.MainActivity

/**
 * Runs after the back ad of the download list (kind 0): the main screen is already in front, so
 * nothing follows.
 */
class DownloadBackAction(
    val activity: MainActivity,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
    }
}
