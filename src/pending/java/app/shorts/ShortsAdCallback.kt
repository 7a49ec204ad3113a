package app.shorts

import app.player.ui.ShortsFragment

/** What runs when the shorts' interstitial closes; kind 27: the shorts tab counts its swipes from zero again. */
class ShortsAdCallback(private val owner: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            27 -> (owner as ShortsFragment).swipeCount = 0
        }
    }
}
