package app.ads3

import admodel.AdInfo
import com.mitavio.sdk.api.toponCustom.ToponNotify
import com.mitavio.sdk.api.toponCustom.ToponStrategy1Notify
import com.mitavio.sdk.api.tradplusCustom.TradplusBidNotify
import kotlinx.coroutines.suspendCancellableCoroutine
import model.PlacementConfig
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/**
 * A unit that loads its waterfall in order, highest price first, until it holds config.maxLoads
 * ads; it keeps the mitavio adapters' bid requests for their adapters.
 */
abstract class PlainBidder(@JvmField val config: PlacementConfig, @JvmField val requestData: BidSession) : BaseBidder(config.adUnitId) {
    @JvmField val toponNotifies = LinkedHashMap<String, ToponStrategy1Notify>()
    @JvmField val tradplusNotifies = LinkedHashMap<String, TradplusBidNotify>()
    @JvmField val waterfall = ArrayList<AdInfo>()

    override suspend fun fetchAd() {
        highestPrice = 0.0
        for (bid in ArrayList(waterfall)) {
            if (isReady()) break
            val loaded = suspendCancellableCoroutine<Boolean> { cont ->
                val resumed = AtomicBoolean(false)
                requestData.createLoader(bid, -1.0) { success ->
                    if (resumed.compareAndSet(false, true)) cont.resume(success)
                }.load()
            }
            if (loaded && bid.price > highestPrice) highestPrice = bid.price
        }
    }

    override suspend fun finishLoading() {}

    override fun requestTopon(notify: ToponNotify) {}

    override fun requestToponStrategy(notify: ToponStrategy1Notify) {
        val id = notify.getRequestId().takeIf { it.isNotBlank() } ?: return
        toponNotifies[id] = notify
    }

    override fun requestTradplusBid(notify: TradplusBidNotify) {
        val id = notify.getRequestId()
        if (id.isEmpty()) notify.onC2SFailed() else tradplusNotifies[id] = notify
    }

    @Synchronized
    override fun reportWaterfall(bids: ArrayList<AdInfo>) {
        waterfall.clear()
        waterfall.addAll(bids.filter { !it.disabled }.sortedByDescending { it.price })
    }

    override fun isReady(): Boolean = adCache.k(unitId).size >= maxOf(1, config.maxLoads)

    override fun isEnabled(): Boolean = true

    override fun isExpired(): Boolean = false
}

/** A unit on the server's ad config that loads its waterfall in order (the ad callbacks' kind 8). */
class ConfigManager(config: PlacementConfig, requestData: BidSession) : PlainBidder(config, requestData) {
    /** The jobs that wait for this unit's ad, the items first and then the fallbacks (AdListenerAdapter signals them). */
    @JvmField val items = ArrayList<Any?>()
    @JvmField val fallbacks = ArrayList<Any?>()

    /** The unit's bid session as its format's factory made it (AdListenerAdapter reloads while it is active and pending). */
    @JvmField val cacheEntry: AdCacheEntry? = requestData as? AdCacheEntry

    /** The price mode of the unit's bids, which the click report's price is computed in. */
    @JvmField var configMode = 0

    /** The download page's names for the waiting jobs and for the unit's session loader (the unit itself). */
    val primaryEntries: ArrayList<Any?> get() = items
    val secondaryEntries: ArrayList<Any?> get() = fallbacks
    val loader: ConfigManager get() = this

    /** A native session of [bid] at [price] that reports to [listener]; its start() requests the ad. */
    fun load(bid: AdInfo, price: Double, listener: SessionListener): BidWrapper = BidWrapper(AdLoadTask2(bid, price, listener), bid)

    companion object {
        /** The unit's bid price for a click report: its highest bid so far. */
        @JvmStatic
        fun computeBidPrice(manager: ConfigManager, unitId: String?, mode: Int, kind: Int): Double = manager.highestPrice

        /** A paid event's value, recorded as the unit's bid for the ad (its unit id). */
        @JvmStatic
        fun reportPaidPrice(manager: ConfigManager, unitId: String?, name: String?, value: Double, kind: Int) =
            manager.recordBid(value, name, unitId ?: "")
    }
}

/** A unit that loads its waterfall in order (the ad callbacks' default kind). */
class AdHandler(config: PlacementConfig, requestData: BidSession) : PlainBidder(config, requestData)

/** The bidders under the names the load-report coroutines give them (kinds 10 and 9). */
typealias BiddingHolder = BiddingManager
typealias ManagerHolder = ConfigManager

/** The unit the download page's native slot loads through (DownloadActions' name). */
typealias CacheOwner = ConfigManager

/** The TradPlus banner as the banner attach step names it: its banner view and height. */
typealias BannerScene = TradPlusBanner
