/*
 * Waits until location services are on, checking each second after a first one-second delay, then
 * logs an analytics event and restarts WeatherActivity through restartAfterDelay.
 */
package app.weather2

import app.analytics3.Analytics
import app.location.LocationHelper
import com.peldevo.web.smart.browser.weather.WeatherActivity
import kotlinx.coroutines.delay

internal suspend fun waitForGpsPermission(fragment: WeatherActivity) {
    // Poll once a second until location services are enabled

    delay(1000)

    while (true) {
        // Leaving the screen cancels its pending job and skips the event.
        if (fragment.isFinishing || fragment.isDestroyed) {
            fragment.pendingJob?.cancel()
            return
        }

        if (LocationHelper.isLocationEnabled(fragment)) {
            break
        }

        delay(1000)
    }

    Analytics.logEvent("KiB_GPS_Permission_Opened")

    WeatherActivity.restartAfterDelay(fragment)
}
