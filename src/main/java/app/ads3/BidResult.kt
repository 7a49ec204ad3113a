package app.ads3

import com.google.gson.annotations.SerializedName

/** The server's bid for one ad: its price, currency (source id), what goes back to the network, the report fields and the bid's extras as JSON. */
class BidResult(
    @JvmField val price: Double,
    @JvmField val sourceId: String?,
    @JvmField val error: Any?,
    @JvmField val metrics: AdMetrics? = null,
    @JvmField val extras: String = ""
) {
    @JvmField var hasBidData = true

    /** The network listeners' form: price, currency and what goes back, the rest default (mask as they pass it). */
    constructor(price: Double, sourceId: String?, error: Any?, defaultMask: Int) : this(price, sourceId, error)
}

/** A bid's report fields (BidPayload: price, currency, deal, campaign, line item, time and ad). */
typealias AdMetrics = BidPayload

/** The /dbid answer: the waterfall of network bids. */
class DbIdResponse {
    @SerializedName("waterfall")
    private var waterfall: Waterfall? = null

    fun getWaterfall(): Waterfall? = waterfall

    /** The network bids, each under the record timestamp of the ad it is for. */
    class Waterfall {
        @SerializedName("networks")
        private var networks: List<AdReportRecord>? = null

        fun getNetworks(): List<AdReportRecord>? = networks
    }
}

/** Highest first, by kind: 15 ads by their bid (ecpm), any other kind (1) prices (Numbers). */
class AdSortComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        15 -> compareValues((b as admodel.AdInfo?)?.ecpm, (a as admodel.AdInfo?)?.ecpm)
        else -> compareValues((b as Number?)?.toDouble(), (a as Number?)?.toDouble())
    }
}
