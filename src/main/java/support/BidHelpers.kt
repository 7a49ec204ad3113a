package support

import admodel.AdInfo
import app.ads3.BiddingManager

/** Bookkeeping around a bidder's fetch rounds. */
object BidHelpers {
    /** The waterfall each bidder last reported, by placement. */
    private val waterfalls = HashMap<String, List<AdInfo>>()

    /** Before a fetch round: the bidder's floor is worked out anew. */
    @JvmStatic
    fun prepare(manager: BiddingManager) {
        manager.updateFloorPrice()
    }

    /** Keeps the waterfall the bidder was given. */
    @JvmStatic
    fun onWaterfallUpdated(manager: BiddingManager, bids: List<AdInfo>) {
        synchronized(waterfalls) { waterfalls[manager.placementId] = ArrayList(bids) }
    }
}
