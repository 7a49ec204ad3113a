/*
 * After half a second, re-runs the activity's location check and refresh unless the screen is
 * closing.
 */
package app.weather2

import com.peldevo.web.smart.browser.weather.WeatherActivity
import kotlinx.coroutines.delay

internal suspend fun refreshWeatherLater(fragment: WeatherActivity) {
    delay(500L)

    if (!fragment.isFinishing && !fragment.isDestroyed)
        fragment.checkLocationAndRefresh(false)
}
