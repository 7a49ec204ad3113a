/*
 * Waits until a network is available, checking each second after a first one-second delay, then
 * logs an analytics event and restarts WeatherActivity. It follows the same steps as
 * waitForGpsPermission.
 */
package app.weather2

import com.peldevo.web.smart.browser.BaseApplication

import app.analytics3.Analytics
import app.billing.LaunchHelper
import com.peldevo.web.smart.browser.weather.WeatherActivity
import kotlinx.coroutines.delay

internal suspend fun waitForWifiSwitch(activity: WeatherActivity) {
    // Poll once a second until the network check passes

    delay(1000)

    while (true) {
        // A finishing or destroyed activity cancels its pending job and returns without logging.
        if (activity.isFinishing || activity.isDestroyed) {
            activity.pendingJob?.cancel()
            return
        }

        if (LaunchHelper.isNetworkAvailable(BaseApplication.appContext())) {
            break
        }

        delay(1000)
    }

    Analytics.logEvent("KiB_Wifi_Switch_Opened")

    WeatherActivity.restartAfterDelay(activity)
}
