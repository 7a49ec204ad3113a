/*
 * Builds one CurrentWeather from JSON with a one-hour timezone offset and checks the texts its
 * getters derive. By default the degrees come out converted, for example (50 − 32) × 5 / 9 = 10.
 * Unit 1 shows the server's own value, with 59.4 shown as 59.
 */
package app.weather3

import app.billing.Prefs
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The weather screen's texts from the server's fields: degrees in the chosen unit, local times, bands. */
@RunWith(RobolectricTestRunner::class)
class CurrentWeatherTest {
    private val weather = Gson().fromJson(
        """{"main":{"temp":50,"temp_min":41,"temp_max":59.4,"humidity":70,"dew_point":32},
           "sunrise":1700000000,"sunset":1700036100,"uvi":6.2,"visibility":10000,"wind":{"speed":3.4,"deg":50}}""",
        CurrentWeather::class.java,
    ).apply { timezoneOffset = 3600 }

    @Test
    fun degreesFollowTheChosenUnit() {
        assertEquals(listOf("10", "5", "15", "0"), listOf(weather.tempText, weather.tempMinText, weather.tempMaxText, weather.main!!.dewpointText))
        Prefs.put(1, "KEY_WEATHER_UNIT")
        assertEquals(listOf("50", "59"), listOf(weather.tempText, weather.tempMaxText))
    }

    @Test
    fun timesAreLocalToThePlaceAndBandsNamed() {
        // Sunrise falls 80000 s into its UTC day, which is 22:13, plus the 3600 s offset; sunset
        // falls at 29700 s, which is 08:15, plus one hour.
        assertEquals("23:13", weather.sunriseTime)
        assertEquals("09:15", weather.sunsetTime)
        // 1700036100 − 1700000000 = 36100 s, which is 10 h 1 min with the seconds dropped.
        assertEquals("10H 1M", weather.daylight!!.text)
        assertEquals(listOf("High", "Humid", "NE 3m/s", "10"), listOf(weather.uvDescription, weather.main!!.humidityText, weather.wind!!.describeWind(), "${weather.visibilityKm}"))
    }
}
