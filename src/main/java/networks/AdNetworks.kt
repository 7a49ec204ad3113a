package networks

import app.ads3.PriceStore

/** TopOn's network firms under the app's network ids, and the eCPM estimate of a placement. */
object AdNetworks {
    /** The app's id of a TopOn network firm: 2 (AdMob) is 4, 6 (Mintegral) is 14; others keep theirs. */
    @JvmStatic
    fun mapNetwork(networkFirmId: Int): Int = when (networkFirmId) {
        2 -> 4
        6 -> 14
        else -> networkFirmId
    }

    /** The placement's price that its stored prices support, kept within min and max. */
    @JvmStatic
    fun estimateEcpm(placementId: String?, min: Double, max: Double): Double {
        val table = placementId?.let { PriceStore.getOrCreate(it) } ?: return min
        return table.topConfidentPrice.coerceIn(min, max)
    }
}
