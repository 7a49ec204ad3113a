package advertising

import app.ads3.AdAdapterBase
import app.ads3.AdEventListener
import app.ads3.BiddingReporter
import com.anythink.nativead.api.ATNative

/**
 * A TopOn native ad of one placement, as its load listener (app.ads.Dispatcher) reads it: the placement's
 * loader, the eCPM estimated for an AdMob fill, the ad it binds and the reporter of its bids.
 */
class NativeAdUnit(
    listener: AdEventListener,
    @JvmField val placementId: String,
    @JvmField val loadKey: String,
    @JvmField val events: BiddingReporter
) : AdAdapterBase(listener) {
    @JvmField var nativeLoader: ATNative? = null
    @JvmField var cachedEcpm = 0.0
    @JvmField var ad: Any? = null

    fun bindAd(value: Any?) {
        ad = value
    }

    fun setBidPrice(price: Double) = setPrice(price)
}
