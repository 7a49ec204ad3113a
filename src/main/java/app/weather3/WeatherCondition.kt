package app.weather3

import com.google.gson.annotations.SerializedName

/**
 * Background images for one weather description, by day (night_resource 0) or night (1).
 */
class WeatherCondition {
    @SerializedName("weather_code")
    val weatherCode: String? = null
    @SerializedName("night_resource")
    val nightResource: Int = 0
    @SerializedName("images")
    val images: List<String>? = null
}
