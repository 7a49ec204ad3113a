package com.peldevo.web.smart.browser.weather

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.api.WeatherForecast
import app.billing.Prefs
import app.weather2.WeatherBottomSheet
import com.google.gson.Gson
import com.peldevo.web.smart.browser.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLocationManager
import run.Screens

/** The weather screen as the main screen's route 7 opens it: the forecast for the user's place, and the prompt when location is off. */
@RunWith(RobolectricTestRunner::class)
class WeatherActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private fun openFromMain(fusedOn: Boolean = false): WeatherActivity {
        Screens.online()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.handleBundleAction(Bundle().apply { putInt("KEY_INTENT_TYPE", 7) })
        var intent = shadowOf(app).nextStartedActivity
        while (intent.component?.className != WeatherActivity::class.java.name) intent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(WeatherActivity::class.java, intent)
        // The screen's own LocationManager has the fused provider on too, as a phone with location on has.
        if (fusedOn) enableFused(screen.get().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        return screen.setup().get()
    }

    private fun enableFused(manager: LocationManager) {
        shadowOf(manager).setProviderProperties("fused", ShadowLocationManager.ProviderProperties(false, false, false, false, true, true, true, 1, 1))
        shadowOf(manager).setProviderEnabled("fused", true)
    }

    @Test
    fun withALocationTheScreenShowsTheServersForecastForIt() {
        shadowOf(locations).setLocationEnabled(true)
        // The fused provider, which the program asks on a phone with location on.
        enableFused(locations)
        val weather = openFromMain(fusedOn = true)
        Screens.settle(1)
        // The screen's own LocationManager receives the position.
        shadowOf(weather.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location("fused").apply { latitude = -33.87; longitude = 151.21; time = System.currentTimeMillis() })
        Screens.settle(3)
        assertEquals("South Bay", weather.binding.tvCity.text.toString())
        assertEquals(6, weather.binding.rvHourly.adapter!!.itemCount)
        assertEquals(5, weather.binding.rvDaily.adapter!!.itemCount)
        // The server's degrees (Fahrenheit) shown in the unit chosen, Celsius: the place's 26 of today.
        assertEquals("26°", weather.binding.tvTemp.text.toString())
        // And now: the hour's 22, not the day's high.
        assertEquals("22", weather.binding.tvCurrentTemp.text.toString())

        // The user is elsewhere the next time: the screen follows the new position, not the hour's forecast of the first place.
        val again = openFromMain(fusedOn = true)
        Screens.settle(1)
        shadowOf(again.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location("fused").apply { latitude = 52.52; longitude = 13.40; time = System.currentTimeMillis() })
        Screens.settle(3)
        assertEquals("North Town", again.binding.tvCity.text.toString())
        assertEquals("12°", again.binding.tvTemp.text.toString())
        assertEquals("8", again.binding.tvCurrentTemp.text.toString())
    }

    @Test
    fun withLocationOffTheGpsPromptShows() {
        shadowOf(locations).setLocationEnabled(false)
        val weather = openFromMain()
        Screens.settle(1)
        assertTrue(weather.supportFragmentManager.fragments.any { it is WeatherBottomSheet })
        assertEquals(View.VISIBLE, weather.binding.permissionTip.visibility)
    }

    @Test
    fun theUnitPopupNamesCelsiusAndFahrenheitAndSetsTheOneTapped() {
        shadowOf(locations).setLocationEnabled(false)
        val weather = openFromMain()
        val open = { weather.binding.rlUnit.performClick(); (weather.popupWindow!!.contentView as ViewGroup).children.toList() }
        val rows = open()
        assertEquals(listOf("℃", "℉"), rows.map { (it as TextView).text.toString() })
        rows[1].performClick()
        assertEquals(1, Prefs.getInt("KEY_WEATHER_UNIT", 0))
        open()[0].performClick()
        assertEquals(0, Prefs.getInt("KEY_WEATHER_UNIT", 0))
    }

    @Test
    fun theHoursForecastIsTakenFromTheCacheUntilARefresh() {
        val cached = Gson().fromJson(
            """{"location":{"city":"Cached Town","lat":1.0,"lon":1.0},"current":{"main":{"temp":50}},"config":{}}""",
            WeatherForecast::class.java,
        )
        Prefs.put(cached, "KEY_WEATHER_CACHE")
        Prefs.put(System.currentTimeMillis(), "KEY_WEATHER_CACHE_TIME")
        shadowOf(locations).setLocationEnabled(false)
        val weather = openFromMain()
        Screens.settle(2)
        assertEquals("Cached Town", weather.binding.tvCity.text.toString())
        // The last place known; a refresh goes past the hour's cache to the server.
        Prefs.putDouble(52.5, "KEY_LAST_LOC_LAT")
        Prefs.putDouble(13.4, "KEY_LAST_LOC_LON")
        weather.viewModel.refresh()
        Screens.settle(3)
        assertEquals("North Town", weather.binding.tvCity.text.toString())
    }
}
