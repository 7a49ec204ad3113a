package ads

import admodel.AdInfo
import app.ads3.LockHolder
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

    /** The pool the unit's loaded sessions go to. */
    @JvmField var adCache: r_2 = LockHolder.DEFAULT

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
