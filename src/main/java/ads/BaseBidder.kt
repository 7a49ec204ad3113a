package ads

import admodel.AdInfo
import app.ads3.LockHolder
import kotlinx.coroutines.Job
import com.google.firebase.messaging.r_2
import com.mitavio.sdk.api.toponCustom.ToponNotify
import com.mitavio.sdk.api.toponCustom.ToponStrategy1Notify
import com.mitavio.sdk.api.tradplusCustom.TradplusBidNotify

/**
 * An ad unit's bidder: it takes the waterfall the server reports, fetches and loads its bids into
 * the unit's pool, and answers the mitavio custom adapters' bid requests.
 */
abstract class BaseBidder(@JvmField val unitId: String) {
    /** The highest price loaded in the current fetch round. */
    @JvmField var highestPrice = 0.0

    /** The pool the unit's loaded sessions go to: its bid session's, else the shared one. */
    val adCache: r_2 get() = BidSession.forUnit(unitId)?.cache ?: LockHolder.DEFAULT

    /** Whether the unit loads again by itself, and whether an ad has loaded. */
    @JvmField val loadState = UnitLoadState()

    /** Who hears of the unit's load results (as delegate and as callbacks). */
    @JvmField val delegate = BidderEvents()
    @JvmField val callbacks = delegate

    /** The loaded bids' prices by network name and key. */
    @JvmField val bids = HashMap<String, Double>()

    abstract suspend fun fetchAd()

    abstract suspend fun finishLoading()

    abstract fun requestTopon(notify: ToponNotify)

    abstract fun requestToponStrategy(notify: ToponStrategy1Notify)

    abstract fun requestTradplusBid(notify: TradplusBidNotify)

    abstract fun reportWaterfall(bids: ArrayList<AdInfo>)

    abstract fun isReady(): Boolean

    abstract fun isEnabled(): Boolean

    abstract fun isExpired(): Boolean

    fun recordBid(price: Double, name: String?, key: String) {
        synchronized(bids) { bids[name + key] = price }
    }

    fun removeBid(name: String?, key: String) {
        synchronized(bids) { bids.remove(name + key) }
    }
}

/** An ad unit's load state: whether it reloads by itself (running, autoReload) and whether an ad has loaded. */
class UnitLoadState {
    @JvmField var running = false
    @JvmField var autoReload = false
    @JvmField var loaded = false
    /** The running reload, if any. */
    @JvmField var job: Job? = null

    /** Stops reloading. */
    fun stop() {
        running = false
        job?.cancel()
        job = null
    }
}

/** Who hears a unit's load results: its event listener. */
class BidderEvents {
    @JvmField var eventListener: BidderEventListener? = null

    var listener: BidderEventListener?
        get() = eventListener
        set(value) { eventListener = value }
}

/** Hears a unit's load results: the state (a load state or ad event) and the session it is about. */
fun interface BidderEventListener {
    fun onEvent(status: Any?, info: Any?)
}
