package app.ads3

/** The bidders' floor prices and price reports (BiddingManager). */
object AnalyticsHolder {
    @JvmField
    val tracker = FloorTracker()
}

/**
 * Floor prices: an ad type's floor is the lowest bid still cached for it (BidCacheStore); no
 * network has a floor of its own. Price and event reports go to no tracker here.
 */
class FloorTracker {
    fun floorFor(adType: Int?): Double = adType?.let { BidCacheStore.floorPrice(it) } ?: 0.0

    fun biddingFloor(): Double = 0.0

    @Suppress("UNUSED_PARAMETER")
    fun networkFloor(network: String, placementId: String, key: String): Double = 0.0

    @Suppress("UNUSED_PARAMETER")
    fun networkBiddingFloor(network: String, placementId: String, key: String): Double = 0.0

    @Suppress("UNUSED_PARAMETER")
    fun trackPrice(network: String, placementId: String, adapter: String, adType: Int, price: Double, bidding: Boolean) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun trackEvent(adType: Int, event: String, placementId: String, adapter: String) {
    }
}
