/*
 * Response pairing current weather with a background image and location data, all held in private
 * fields.
 */
package app.api

import app.weather3.CityLocation
import app.weather3.CurrentWeather
import com.google.gson.annotations.SerializedName

class WeatherBackground {
    @SerializedName("current")
    private val current: CurrentWeather? = null
    @SerializedName("bg_image")
    private val bgImage: String? = null
    @SerializedName("location")
    private val location: CityLocation? = null
    @SerializedName("location_version")
    private val locationVersion: Long? = 0L
    @SerializedName("location_id")
    private val locationId = locationVersion
    /**
     * Its type is inferred as Long? from locationId, which itself copies locationVersion, so all
     * three start at 0L until Gson overwrites each from its own key.
     */
    @SerializedName("timezone")
    private val timezone = locationId
}
