package app.ads3

import admodel.AdInfo

/** The ad unit's bidder and bid session under the names app.ads3 gives them. */
typealias BaseBidder = ads.BaseBidder
typealias BidSession = ads.BidSession

/** A loader of one bid's ad: its session, which load() starts. */
class BidWrapper(@JvmField val session: AdMeasurementSession, @JvmField val adInfo: AdInfo) {
    fun load() = session.requestAd()

    /** The load under the name the download page starts it by. */
    fun start() = load()

    override fun hashCode(): Int = session.hashCode()

    override fun equals(other: Any?): Boolean = other is BidWrapper && other.session === session
}
