/*
 * Forecast response with current conditions, hourly and daily lists, location data, and a lateinit
 * config.
 */
package app.api

import app.weather3.CityLocation
import app.weather3.CurrentWeather
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class WeatherForecast {
    @SerializedName("current")
    val current: CurrentWeather? = null
    @SerializedName("hours_list")
    val hoursList: ArrayList<CurrentWeather>? = null
    @SerializedName("days_list")
    val daysList: ArrayList<CurrentWeather>? = null
    @SerializedName("location")
    val location: CityLocation? = null
    @SerializedName("location_version")
    val locationVersion: Long? = 0L
    /**
     * Starts as a copy of locationVersion's 0L with inferred type Long?; Gson replaces it when
     * location_id is present.
     */
    @SerializedName("location_id")
    val locationId = locationVersion
    @SerializedName("timezone")
    val timezone: Int? = 0
    lateinit var config: WeatherSummary

}
