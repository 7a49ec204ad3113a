/*
 * Response model for a location and its list of alerts; only the alerts list is readable from
 * Kotlin.
 */
package app.api

import app.weather3.AlertInfo
import app.weather3.CityLocation
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class LocationAlerts {
    @SerializedName("location")
    private val location: CityLocation? = null
    @SerializedName("alerts")
    val alerts: ArrayList<AlertInfo>? = null
    @SerializedName("location_version")
    private val locationVersion: Long? = 0L
    /**
     * Initialised from locationVersion, so it starts at 0L and is typed Long?; Gson overwrites it
     * only when location_id is present.
     */
    @SerializedName("location_id")
    private val locationId = locationVersion
}
