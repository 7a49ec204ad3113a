package app.weather3

import app.billing.Prefs
import com.google.gson.annotations.SerializedName
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlin.math.roundToInt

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
    @SerializedName("sunrise")
    val sunrise: Long? = null
    @SerializedName("sunset")
    val sunset: Long? = null
    /** The chance of rain, 0..1. */
    @SerializedName("pop")
    val pop: Float? = null
    @SerializedName("uvi")
    val uvi: Float? = null
    /** In metres. */
    @SerializedName("visibility")
    val visibility: Int? = null
    @SerializedName("wind")
    val wind: Wind? = null
    @SerializedName("components")
    val components: Components? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    /** The temperature in the unit chosen on the weather screen ("KEY_WEATHER_UNIT", 1 = Fahrenheit, as the server sends it). */
    val tempText: String get() = degrees(main?.temp ?: main?.tempMax ?: 0f)
    val tempMinText: String get() = degrees(main?.tempMin ?: 0f)
    val tempMaxText: String get() = degrees(main?.tempMax ?: 0f)

    /** Local time of sunrise and sunset (HH:mm at the place's offset), "-:-" when unknown. */
    val sunriseTime: String get() = localTime(sunrise)
    val sunsetTime: String get() = localTime(sunset)

    /** Hours and minutes between sunrise and sunset, as "10H 32M". */
    val daylight: Daylight?
        get() {
            val from = sunrise ?: return null
            val to = sunset ?: return null
            val minutes = (to - from) / 60
            return Daylight("${minutes / 60}H ${minutes % 60}M")
        }

    /** The icon of the weather's group (the server's description: Clear, Clouds, Rain...), by day or night. */
    val iconRes: Int get() = icon(false)

    /** The same icon for a place over the weather background image. */
    val iconResOnImage: Int get() = icon(true)

    private fun icon(onImage: Boolean): Int = when (weatherInfo?.description) {
        "Clear" -> if (isNight) {
            if (onImage) R.drawable.ic_weather_clear_night_on_image else R.drawable.ic_weather_clear_night
        } else {
            if (onImage) R.drawable.ic_weather_clear_day_on_image else R.drawable.ic_weather_clear_day
        }
        "Rain", "Drizzle" -> if (onImage) R.drawable.ic_weather_rain_on_image else R.drawable.ic_weather_rain
        "Snow" -> if (onImage) R.drawable.ic_weather_snow_on_image else R.drawable.ic_weather_snow
        "Thunderstorm" -> if (onImage) R.drawable.ic_weather_thunderstorm_on_image else R.drawable.ic_weather_thunderstorm
        "Mist", "Fog", "Haze", "Smoke", "Dust", "Sand" -> if (onImage) R.drawable.ic_weather_mist_on_image else R.drawable.ic_weather_mist
        else -> if (onImage) R.drawable.ic_weather_clouds_on_image else R.drawable.ic_weather_clouds
    }

    val precipitationPercent: Int get() = ((pop ?: 0f) * 100).roundToInt()

    val visibilityKm: Int get() = (visibility ?: 0) / 1000

    /** The UV index's band: low (under 3), moderate, high, very high (8 and up), extreme (11 and up). */
    val uvDescription: String
        get() {
            val index = uvi ?: 0f
            val band = when {
                index < 3 -> R.string.weather_uv_low
                index < 6 -> R.string.weather_uv_moderate
                index < 8 -> R.string.weather_uv_high
                index < 11 -> R.string.weather_uv_very_high
                else -> R.string.weather_uv_extreme
            }
            return BaseApplication.appContext.getString(band)
        }

    private fun localTime(seconds: Long?): String {
        if (seconds == null) return "-:-"
        val format = SimpleDateFormat("HH:mm")
        format.timeZone = TimeZone.getTimeZone("GMT").apply { rawOffset = timezoneOffset * 1000 }
        return format.format(seconds * 1000)
    }

    class Daylight(val text: String)

    class Wind {
        /** Metres a second. */
        @SerializedName("speed")
        val speed: Float = 0f
        /** Where the wind comes from, in degrees from north. */
        @SerializedName("deg")
        val deg: Int = 0

        /** The compass point and the speed, as "NE 3m/s". */
        fun describeWind(): String {
            val points = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")
            return points[((deg % 360 + 360) % 360 * 2 + 45) / 90 % 8] + " " + speed.roundToInt() + "m/s"
        }
    }

    class Components {
        /** The air quality index of the fine particles (PM2.5). */
        @SerializedName("pm2_5_aqi")
        val pm25Aqi: Float? = null
    }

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
        @SerializedName("temp")
        val temp: Float? = null
        @SerializedName("dew_point")
        val dewPoint: Float = 0f

        val dewpointText: String get() = degrees(dewPoint)

        /** How the humidity feels: dry under 30 %, humid over 60 %. */
        val humidityText: String
            get() = BaseApplication.appContext.getString(
                when {
                    humidity < 30 -> R.string.weather_humidity_dry
                    humidity > 60 -> R.string.weather_humidity_humid
                    else -> R.string.weather_humidity_comfortable
                }
            )
    }

    class WeatherInfo {
        @SerializedName("description")
        val description: String? = null
        @SerializedName("severe")
        val isSevere: Boolean = false

        /** The server's words; it answers in the language the request names. */
        val localizedDescription: String? get() = description
    }

    companion object {
        /** Server degrees are Fahrenheit; shown rounded, converted unless the chosen unit is 1. */
        fun degrees(fahrenheit: Float): String =
            if (Prefs.getInt("KEY_WEATHER_UNIT", 0) == 1) fahrenheit.roundToInt().toString()
            else ((fahrenheit - 32) * 5 / 9.0).roundToInt().toString()
    }
}
