package app.ads3

import admodel.AdInfo

/** What an ad session reports to the unit that loads it: load, failure, error, show, update, close. */
interface SessionListener {
    fun onAdLoaded(request: AdMeasurementSession, info: AdInfo?)

    fun onAdLoadFailed(request: AdMeasurementSession, info: AdInfo?, code: Int, msg: String?)

    fun onAdError(code: Int, message: String?, info: AdInfo?)

    /** The ad was shown: its bid is used up. */
    fun onAdDismissed(request: AdMeasurementSession)

    /** The session is taken for a show (the adshow managers' name): its bid is used up, as on onAdDismissed. */
    fun attach(request: AdMeasurementSession) = onAdDismissed(request)

    /** A load that succeeded again: the session is stored anew. */
    fun onAdClicked(request: AdMeasurementSession)

    /** The session's price or visibility changed. */
    fun onAdShown(request: AdMeasurementSession)

    fun onAdClosed(request: AdMeasurementSession, info: AdInfo?)

    // What the session hears from its network adapter, passed on to the unit.
    fun onPriceUpdated(price: Double)

    fun onPriceIndexUpdated(price: Double, index: Int)

    fun onPriceStringUpdated(price: Double, s: String?)

    fun onIndexChanged(index: Int)

    fun onCodeChanged(code: Int)

    fun onNameChanged(name: String?)

    fun onPairChanged(a: String?, b: String?)

    fun onAdInfoChanged(info: AdInfo?)

    fun onFlagChangedA(flag: Boolean)

    fun onFlagChangedB(flag: Boolean)

    /** A TopOn (mitavio) bid of the key is no longer ready. */
    fun onToponUnReady(key: String?)

    /** A TradPlus (mitavio) bid of the key is no longer ready. */
    fun onTradplusUnReady(key: String?)
}
