package app.browser.fragment

import app.player.ui.ShortsFragment
import app.tabs2.TabManager

/**
 * The browser page's no-argument callbacks. Kind 0: the home page's Shorts entry opens the Shorts
 * tab. Kind 2: runs after the back interstitial; the page has already gone back, so nothing is left
 * to do.
 */
class VoidCallback(private val fragment: WebFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> TabManager.selectOrOpenTab(ShortsFragment::class.java, null)
            else -> {}
        }
    }
}
