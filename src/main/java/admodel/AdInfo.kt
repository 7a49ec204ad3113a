package admodel

import app.ads3.AdDetails

/**
 * One loaded ad on the show path: the network and unit it came from, its bid and revenue, and
 * where it is shown (the adshow managers fill placement, adType and active before setup).
 */
class AdInfo {
    @JvmField var network = 0
    @JvmField var networkId = 0
    @JvmField var networkType = 0
    @JvmField var networkCode = 0
    @JvmField var unitId: String = ""
    @JvmField var requestId: String = ""
    @JvmField var attempt = 0
    @JvmField var bidding = false
    @JvmField var bidType = 0
    @JvmField var price = 0.0
    @JvmField var revenue = 0.0
    @JvmField var floorTag: String? = null
    @JvmField var adName: String? = null
    /** The network's own ad object. */
    @JvmField var adObject: Any? = null
    @JvmField var placement: String? = null
    @JvmField var scene: String? = null
    /** The ad format's id (AdType.id: 1 banner, 2 rewarded, 3 native, 5 interstitial). */
    @JvmField var adType = 0
    @JvmField var active = false
    @JvmField var config: Any? = null
    @JvmField var loadId: String = ""
    @JvmField var sourceName: String = ""
    @JvmField var extraData: String = ""
    @JvmField var details: AdDetails? = null
    @JvmField var adMode = 0
    @JvmField var preferred = false
    @JvmField var tracked = false
    /** Share of the ad on screen, 0 to 1. */
    @JvmField var ratio = 0.0
    // The waterfall entry's bidding fields.
    @JvmField var adId: String = ""
    /** The ad's id under the name the download page's jobs are tagged by. */
    val id: String get() = adId
    @JvmField var disabled = false
    @JvmField var isSecondary = false
    @JvmField var excluded = false
    @JvmField var prefetch = false
    @JvmField var custom = false
    /** How a host bid loads: 2 standard, 5 native. */
    @JvmField var bidMode = 0
    /** The network's answer to the bid, null until it answered. */
    @JvmField var response: app.ads3.AdResponse? = null

    /** The entry's place in its waterfall. */
    @JvmField var position = 0
    /** When the ad loaded and when it was shown (the ad_error_click event's fields). */
    @JvmField var loadTime = 0L
    @JvmField var showTime = 0L

    /** The network id (the ad test events' name for it). */
    val type: Int get() = networkType

    /** The bid request's fields: the record's time (the key the answer comes back under) and extra text. */
    @JvmField var timestamp = 0L
    @JvmField var extraInfo: String? = null
    @JvmField var slot = 0
    /** The server's bid for the ad, null until it answered. */
    @JvmField var bidResult: app.ads3.BidResult? = null
    @JvmField var ecpm = 0.0
    /** The ad's label and its show timeout, which the show coroutine hands the adapter ("svne", "mkw6"). */
    @JvmField var label: String = ""
    @JvmField var timeoutMillis = 0L
    @JvmField var bidHandled = false
    @JvmField var skipped = false
    @JvmField var eligible = true

    /** The network id (the bid request's name for it). */
    val platformId: Int get() = networkType

    fun isSkipped(): Boolean = skipped

    fun isEligible(): Boolean = eligible

    /** The network id the bidder sorts the waterfall by. */
    fun adapterType(): Int = networkType

    fun isPrefetch(): Boolean = prefetch

    fun isCustom(): Boolean = custom

    fun isPreferred(): Boolean = preferred

    fun networkName(): String = adName ?: ""
    /** The ad source it came from (its id goes with the ping back). */
    @JvmField var source: Source? = null

    class Source(@JvmField val id: Int)

    fun isBidding(): Boolean = bidding

    fun isViewable(): Boolean = ratio > 0.0

    /** Before a show: keeps the config and hands the unit id on to the showing's events. */
    fun setup(config: Any?, params: SessionParams) {
        this.config = config
        params.adId = unitId
    }

    /** A new value of the ad (its bid, then what it earned): the ad and the showing's events carry it. */
    fun update(value: Double, params: SessionParams) {
        revenue = value
        params.price = value
    }

    /** What the shown ad earned, as its network reported it: the ad and the showing's events carry it. */
    fun recordRevenue(value: Double, params: SessionParams) = update(value, params)
}
