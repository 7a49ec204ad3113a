package app.shorts

import app.player.ui.ShortsFragment
import com.peldevo.web.smart.browser.ui.video.ShortVideoActivity

/** What runs when the shorts' interstitial closes; kind 27: the shorts tab counts its swipes from zero again; kind 26: the shorts screen does the same (its pageIndex). */
class ShortsAdCallback(private val owner: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            26 -> (owner as ShortVideoActivity).pageIndex = 0
            27 -> (owner as ShortsFragment).swipeCount = 0
        }
    }
}
