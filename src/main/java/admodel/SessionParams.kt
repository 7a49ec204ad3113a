package admodel

/**
 * What one showing of an ad reports with its events: its placement and ad id, its price, network
 * type, network and mode, and the codes of its route.
 */
class SessionParams @JvmOverloads constructor(
    @JvmField var placement: String? = null,
    @JvmField var adId: String? = null,
    @JvmField var price: Double = 0.0,
    @JvmField var networkType: Int = 0,
    @JvmField var network: Int = 0,
    @JvmField var mode: Int = 0,
) {
    @JvmField var index = 0
    @JvmField var primaryCode = 0
    @JvmField var secondaryCode = 0
    @JvmField var tertiaryCode = 0
    @JvmField var extraCode = 0
}
