package app.weather2

import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import com.peldevo.web.smart.browser.weather.WeatherActivity
import kotlinx.coroutines.launch

/**
 * The open button of the weather screen's prompt sheet: kind 1 opens the location settings and
 * waits for location to come on, any other kind the Wi-Fi settings and waits for a network.
 * Either way the screen loads again once it is there.
 */
class SheetState(private val activity: WeatherActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(if (kind == 1) Settings.ACTION_LOCATION_SOURCE_SETTINGS else Settings.ACTION_WIFI_SETTINGS))
        activity.pendingJob?.cancel(null)
        activity.pendingJob = activity.lifecycleScope.launch {
            if (kind == 1) waitForGpsPermission(activity) else waitForWifiSwitch(activity)
        }
    }
}
