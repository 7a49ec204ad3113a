package app.ads3

import admodel.AdInfo
import android.content.Context
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import java.util.UUID

/** A bid's answer from its network: its price, the entry it is cached as once won, and who hears of win and loss. */
class AdResponse(@JvmField val price: Double) {
    @JvmField var cacheEntry: CachedBid? = null
    @JvmField var notifier: BidNotifier? = null
    @JvmField var requestInfo: Any? = null
    @JvmField var value = price
    /** Who hears of a preloaded interstitial's payload. */
    @JvmField var preloadListener: PreloadPayloadListener? = null
}

/** Hears a preloaded ad's payload, with the request it answers. */
fun interface PreloadPayloadListener {
    fun onPreloaded(payload: Any?, requestInfo: Any?)
}

/** A preload's answer: its payload. */
class PreloadResult(@JvmField val payload: Any?)

/** Who hears whether a bid won or lost the auction. */
interface BidNotifier {
    fun notifyWin(bid: AdInfo)

    fun notifyLoss(bid: AdInfo, winner: AdInfo?, reason: LossReason?)
}

/** A load of a priority bid that others wait for; it completes when the bid's load reports. */
class PendingBid private constructor(@JvmField val adId: String, job: CompletableJob) : CompletableJob by job {
    constructor(adId: String) : this(adId, Job())

    init {
        synchronized(open) { open.add(this) }
    }

    companion object {
        private val open = ArrayList<PendingBid>()

        /** The bid's load reported: whoever waits on it goes on. */
        @JvmStatic
        fun finish(adId: String) {
            val done = synchronized(open) { open.filter { it.adId == adId }.also { open.removeAll(it) } }
            for (pending in done) pending.complete()
        }
    }
}

/** The floor prices: the latest load prices by ad type, and the floor tag they were loaded under. */
object FloorTable {
    /** The last loaded prices by ad type, newest last; null until a load is recorded. */
    @JvmField var topPrices: HashMap<Int, MutableList<Double>>? = null
    @JvmField var listener: Any? = null
    private var lastTag: String? = null
    private var lastPrice: Double? = null

    @JvmStatic
    fun currentPrice(): Double? = lastPrice

    /** A closed ad's price goes in under its floor tag. */
    @JvmStatic
    fun update(price: Double, floorTag: String?) {
        lastPrice = price
        lastTag = floorTag
    }
}

/** The host bids: bids won ahead of time that go into [BidCacheStore]. */
object HostBidLoader {
    /** How long a host bid holds: 30 minutes. */
    private const val HOLD_MS = 30 * 60 * 1000L

    /** The networks' SDK starters by network id. */
    @JvmField val adapters = AdManager2.instance

    /** Whether the preferred bids are taken ahead of the regular ones. */
    @JvmField var highValue = false

    @JvmStatic
    fun preferHighValue(): Boolean = highValue

    /** The bid as a cached standard entry when its price beats the floor (no floor: any price). */
    @JvmStatic
    fun loadStandard(bid: AdInfo, floor: Double?): CachedBid? = load(bid, floor, false)

    /** The bid as a cached native entry when its price beats the floor (no floor: any price). */
    @JvmStatic
    fun loadNative(bid: AdInfo, floor: Double?): CachedBid? = load(bid, floor, true)

    private fun load(bid: AdInfo, floor: Double?, native: Boolean): CachedBid? {
        val price = bid.response?.price ?: bid.price
        if (floor != null && price <= floor) return null
        return CachedBid(bid.adId, price, native, System.currentTimeMillis() + HOLD_MS)
    }
}

/** Collects the answered bids of a waterfall list. */
object BidFetcher {
    /** The bids that carry an answer, highest price first, at most [count] per network (0: all). */
    @JvmStatic
    fun fetchBids(context: Context, bids: List<AdInfo>, count: Int): MutableList<AdInfo> {
        val answered = bids.filter { it.response != null }.sortedByDescending { it.response!!.price }
        if (count <= 0) return answered.toMutableList()
        val perNetwork = HashMap<Int, Int>()
        return answered.filter { (perNetwork[it.networkType] ?: 0).let { n -> perNetwork[it.networkType] = n + 1; n < count } }.toMutableList()
    }

    /** As [fetchBids]; with [useCache] a bid whose id is cached already is left out. */
    @JvmStatic
    fun fetchBidsWithCache(context: Context, bids: List<AdInfo>, count: Int, useCache: Boolean): MutableList<AdInfo> {
        val list = fetchBids(context, bids, count)
        if (useCache) {
            synchronized(BidCacheStore.entries) {
                val cached = BidCacheStore.entries.values.flatten().map { it.adId() }.toSet()
                list.removeAll { it.adId in cached }
            }
        }
        return list
    }

    /** Each host bid gets a fresh request id for this round. */
    @JvmStatic
    fun prepareHostBids(bids: List<AdInfo>) {
        for (bid in bids) bid.requestId = UUID.randomUUID().toString()
    }
}

/** app.billing.Prefs with the key first, as the ad code calls it. */
object Prefs {
    @JvmStatic
    fun getString(key: String, defaultValue: String?): String? = app.billing.Prefs.getString(key, defaultValue)

    @JvmStatic
    fun putString(key: String, value: String?) = app.billing.Prefs.putString(value, key)
}
