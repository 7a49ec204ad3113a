package advalue

import ads.AdImpression
import com.anythink.core.api.ATAdInfo
import networks.AdNetworks

/** TopOn ad values: the app's network id of a firm, a placement's price estimate, an impression. */
object AdValueUtils {
    @JvmStatic
    fun mapNetworkFirm(networkFirmId: Int): Int = AdNetworks.mapNetwork(networkFirmId)

    @JvmStatic
    fun priceInRange(placementId: String?, min: Double, max: Double): Double = AdNetworks.estimateEcpm(placementId, min, max)

    @JvmStatic
    fun toImpression(info: ATAdInfo?): AdImpression = AdImpression(null, info?.ecpm ?: 0.0)
}
