package ads

import admodel.AdInfo
import app.ads3.AdLoadTask
import app.ads3.AdLoadTask2
import app.ads3.AdMeasurementSession
import app.ads3.BannerAdController
import app.ads3.BidWrapper
import app.ads3.PendingBid
import app.ads3.RewardAdController
import app.ads3.SessionListener
import com.google.firebase.messaging.r_2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One ad unit's bidding state: its pool of loaded sessions, its bidder, the fetched bids still
 * waiting for a slot, and the loaders of its bids. [kind] is the unit's format: 1 interstitial,
 * 2 banner, 3 rewarded, 4 native.
 */
open class BidSession(@JvmField val placementId: String, @JvmField val cache: r_2, @JvmField val kind: Int) {
    @JvmField var bidder: BaseBidder? = null
    @JvmField var listener: SessionListener? = null
    @JvmField var active = false
    @JvmField var valid = false
    @JvmField var loaded = false
    @JvmField var pending = false
    /** Whether the app is in the background (AppLifecycleCallbacks tells every active session). */
    @JvmField var inBackground = false

    val isActive: Boolean get() = active

    fun onForeground(resumed: Boolean) { inBackground = false }

    fun onBackground() { inBackground = true }

    init {
        synchronized(byUnit) { byUnit[placementId] = this }
    }

    /** Fetched bids with the time they were fetched, highest price first. */
    @JvmField val pendingResults: MutableList<Pair<Long, AdInfo>> = CopyOnWriteArrayList()

    /** A loader of [bid]'s ad at [price] (-1 for none); [callback] hears once whether it loaded. */
    fun createLoader(bid: AdInfo, price: Double, callback: (Boolean) -> Unit): BidWrapper {
        val sessionListener = LoadResultListener(listener) { loaded ->
            PendingBid.finish(bid.adId)
            callback(loaded)
        }
        val session: AdMeasurementSession = when (kind) {
            1 -> AdLoadTask(bid, price, sessionListener)
            2 -> BannerAdController(bid, price, sessionListener)
            3 -> RewardAdController(bid, price, sessionListener)
            else -> AdLoadTask2(bid, price, sessionListener)
        }
        return BidWrapper(session, bid)
    }

    companion object {
        private val byUnit = HashMap<String, BidSession>()

        /** The unit's bid session, if one was made. */
        @JvmStatic
        fun forUnit(unitId: String): BidSession? = synchronized(byUnit) { byUnit[unitId] }
    }
}

/** Passes a loader's session events on to the unit's listener and tells the loader's caller the load result. */
class LoadResultListener(private val target: SessionListener?, private val callback: (Boolean) -> Unit) : SessionListener {
    override fun onAdLoaded(request: AdMeasurementSession, info: AdInfo?) {
        target?.onAdLoaded(request, info)
        callback(true)
    }

    override fun onAdLoadFailed(request: AdMeasurementSession, info: AdInfo?, code: Int, msg: String?) {
        target?.onAdLoadFailed(request, info, code, msg)
        callback(false)
    }

    override fun onAdError(code: Int, message: String?, info: AdInfo?) { target?.onAdError(code, message, info) }
    override fun onAdDismissed(request: AdMeasurementSession) { target?.onAdDismissed(request) }
    override fun onAdClicked(request: AdMeasurementSession) { target?.onAdClicked(request) }
    override fun onAdShown(request: AdMeasurementSession) { target?.onAdShown(request) }
    override fun onAdClosed(request: AdMeasurementSession, info: AdInfo?) { target?.onAdClosed(request, info) }
    override fun onPriceUpdated(price: Double) { target?.onPriceUpdated(price) }
    override fun onPriceIndexUpdated(price: Double, index: Int) { target?.onPriceIndexUpdated(price, index) }
    override fun onPriceStringUpdated(price: Double, s: String?) { target?.onPriceStringUpdated(price, s) }
    override fun onIndexChanged(index: Int) { target?.onIndexChanged(index) }
    override fun onCodeChanged(code: Int) { target?.onCodeChanged(code) }
    override fun onNameChanged(name: String?) { target?.onNameChanged(name) }
    override fun onPairChanged(a: String?, b: String?) { target?.onPairChanged(a, b) }
    override fun onAdInfoChanged(info: AdInfo?) { target?.onAdInfoChanged(info) }
    override fun onFlagChangedA(flag: Boolean) { target?.onFlagChangedA(flag) }
    override fun onFlagChangedB(flag: Boolean) { target?.onFlagChangedB(flag) }
    override fun onToponUnReady(key: String?) { target?.onToponUnReady(key) }
    override fun onTradplusUnReady(key: String?) { target?.onTradplusUnReady(key) }
}
