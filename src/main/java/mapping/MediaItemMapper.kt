/*
 * Each function passes its arguments unchanged to AdValueUtils and returns its answer, so any
 * change in firm mapping or pricing belongs there.
 */
package mapping

import ads.AdImpression
import advalue.AdValueUtils
import com.anythink.core.api.ATAdInfo

/** TopOn ad values under the names MultiAdapter's interstitial listener uses. */
object MediaItemMapper {
    @JvmStatic
    fun networkType(networkFirmId: Int): Int = AdValueUtils.mapNetworkFirm(networkFirmId)

    /**
     * min and max go through as given; AdValueUtils alone decides the price.
     */
    @JvmStatic
    fun estimatePrice(placementId: String?, min: Double, max: Double): Double = AdValueUtils.priceInRange(placementId, min, max)

    @JvmStatic
    fun toImpression(info: ATAdInfo?): AdImpression = AdValueUtils.toImpression(info)
}
