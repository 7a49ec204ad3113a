/*
 * Sends ad test events for a unit's shows through AdUtils.logAdTest, each carrying the unit's id,
 * its format and the placement as name-value pairs; the reporters keep no state.
 */
package analytics

import admodel.AdInfo
import app.core.AdUtils
import model.AdUnit
import network.Response

/** The ad test events of a unit's shows: displayed, clicked, display failed. */
object AdReporter {
    @JvmStatic
    fun reportDisplayed(unit: AdUnit, placement: String, ad: AdInfo) =
        AdUtils.logAdTest("ad_displayed", listOf("unit" to unit.unitId, "format" to unit.format, "placement" to placement))

    @JvmStatic
    fun reportClicked(unit: AdUnit, placement: String, ad: AdInfo) =
        AdUtils.logAdTest("ad_clicked", listOf("unit" to unit.unitId, "format" to unit.format, "placement" to placement))

    /**
     * Adds the response's code and the inactive count, both as text, after the three shared pairs.
     */
    @JvmStatic
    fun reportDisplayFailed(unit: AdUnit, placement: String, ad: AdInfo, error: Response, inactive: Int) =
        AdUtils.logAdTest(
            "ad_display_failed",
            listOf("unit" to unit.unitId, "format" to unit.format, "placement" to placement, "code" to error.code.toString(), "inactive" to inactive.toString())
        )
}
