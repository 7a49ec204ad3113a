package app.weather3

import com.google.gson.annotations.SerializedName

/**
 * The weather at one time (now, an hour or a day). latitude and longitude are set on days to the
 * 0..1 place of the day's min and max in the span of the week.
 */
class CurrentWeather {
    @SerializedName("timestamp")
    val timestamp: Long = 0L
    @SerializedName("timezone_offset")
    var timezoneOffset: Int = 0
    @SerializedName("is_night")
    val isNight: Boolean = false
    @SerializedName("main")
    val main: Main? = null
    @SerializedName("weather")
    val weatherInfo: WeatherInfo? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    class Main {
        @SerializedName("temp_min")
        var tempMin: Float = 0f
        @SerializedName("temp_max")
        var tempMax: Float = 0f
        @SerializedName("humidity")
        val humidity: Int = 0
        @SerializedName("pressure")
        val pressure: Int = 0
        @SerializedName("aqi")
        val aqi: Int = 0
    }

    class WeatherInfo {
        @SerializedName("description")
        val description: String? = null
        @SerializedName("severe")
        val isSevere: Boolean = false
    }
}
