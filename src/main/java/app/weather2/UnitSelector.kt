package app.weather2

import app.adapters.MultiAdapter
import app.billing.Prefs
import app.ui.popup.ListItem
import com.peldevo.web.smart.browser.weather.WeatherActivity

/**
 * The weather screen's unit selector (WeatherStateObserver mode 16), whose choice R8 merged into
 * MultiAdapter(activity, 15): row 0 is Celsius and row 1 Fahrenheit, as KEY_WEATHER_UNIT counts them; the
 * choice is kept and the screen shows its values again.
 */
fun SelectorPopup(activity: WeatherActivity, items: List<ListItem>, choice: MultiAdapter) =
    app.ui.popup.SelectorPopup(activity, items) { position ->
        Prefs.put(position, "KEY_WEATHER_UNIT")
        WeatherUtils.tempUnit = position
        activity.viewModel.loadWeather()
    }
