package adkit

import app.ads3.InterstitialAd2

/** Kind 1: a TradPlus interstitial's load is done; the ad reports it loaded. */
class AdTask(private val ad: InterstitialAd2, private val kind: Int) : () -> Unit {
    override fun invoke() {
        ad.notifyLoaded()
    }
}
