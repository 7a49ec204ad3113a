package advertising

import app.ads3.InterstitialAd2

/** Kind 0: a TradPlus interstitial's load is done; the unit reports it loaded. */
class LoadResultCallback(private val unit: InterstitialAd2, private val kind: Int) : () -> Unit {
    override fun invoke() {
        unit.notifyLoaded()
    }
}
