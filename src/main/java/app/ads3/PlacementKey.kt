/*
 * Identifies an ad placement by platform, name, unit id and format. price is mutable and left out
 * of equals and hashCode, so a key keeps the same identity when its price changes.
 */
package app.ads3

import app.util.HashCombiner

class PlacementKey(val platformId: Int, val name: String, val unitId: String, var price: Double, val format: String) {
    override fun equals(other: Any?): Boolean {
        if ((other == null)) {
            return false
        }
        if (other !is PlacementKey) {
            return false
        }
        val other2 = other
        if (name != other2.name) {
            return false
        }
        if (unitId != other2.unitId) {
            return false
        }
        if (platformId != other2.platformId) {
            return false
        }
        if (format != other2.format) {
            return false
        }
        return true
    }

    /**
     * Starts from name's hash times 31, folds in unitId and then format through HashCombiner, and
     * adds platformId, matching the four fields equals compares.
     */
    override fun hashCode(): Int {
        val hashCode = name.hashCode()
        return HashCombiner.combine(
            HashCombiner.combine(
                hashCode * 31,
                31,
                unitId
            ), 31, format
        ) + platformId
    }
}
