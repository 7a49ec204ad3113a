/*
 * Turns one data update or click into view and view-model changes on a WeatherActivity, with the
 * mode number fixed at construction choosing the branch. invoke casts its argument to what that
 * mode expects. Modes 0 and 1 feed the daily and hourly adapters, modes 2 to 5 fill the city,
 * alerts, fade-in and summary, and 6 to 17 handle clicks (a View) or location updates. Any other
 * mode draws the current-weather details. The fade-in of contentLayout is requested by mode 4 and
 * by the default branch, each only when the other's data is already in the view model, so it
 * starts once both are present.
 */
package app.weather2

import android.content.Intent
import android.location.Location
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.api.LocationAlerts
import app.api.SearchResults
import app.api.WeatherSummary
import app.adapters.MultiAdapter
import app.ui.popup.AnchorPopupWindow
import app.ui.popup.ListItem
import app.ui.popup.SelectorPopup
import app.weather3.CityLocation
import app.weather3.CurrentWeather
import android.animation.ArgbEvaluator
import com.peldevo.web.smart.browser.weather.WeatherActivity
import com.peldevo.web.smart.browser.weather.WeatherAqiView
import androidx.core.content.ContextCompat
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.launch
import np.NPFog
import java.util.ArrayList
import kotlin.random.Random

/**
 * Implementing (Any?) -> Any? lets an instance be passed anywhere a one-argument function of that
 * type is expected.
 */
@Suppress("SetTextI18n")
class WeatherStateObserver(
    val activity: WeatherActivity,
    val mode: Int
) : (Any?) -> Any? {

    /**
     * A wrong argument type throws ClassCastException. Branches that cast to non-null View also
     * fail on null. When invoke returns, it returns Unit.
     */
    override operator fun invoke(data: Any?): Any? {
        when (mode) {
            0 -> {
                // The cast is unchecked, so element types are only checked when elements are read,
                // here and in DailyAdapter.onBindViewHolder.
                val t = data as ArrayList<CurrentWeather>?
                val weathers = t
                val adapter = (activity.binding.rvDaily.adapter as DailyAdapter)
                // The list is handed to the adapter even when it is null or empty. The header
                // views below are filled only from a non-empty list and otherwise keep their
                // earlier text.
                adapter.submitList(weathers)
                if (weathers != null && weathers.size > 0) {
                    // Only the first element feeds the sunrise, sunset, temperature range,
                    // daylight and precipitation views.
                    val weather = weathers[0]
                    activity.binding.tvSunrise.text = weather.sunriseTime
                    activity.binding.tvSunset.text = weather.sunsetTime
                    activity.binding.tvTempRange.text = (weather.tempMinText + "/" + weather.tempMaxText
                        + WeatherUtils.unitSymbol())
                    val uv = "${weather.daylight?.text}"
                    val uvs = SpannableString(uv)
                    // The span covers the character before the letter and the letter itself,
                    // enlarged to 18 (true means the size is in dip). For example, in "10H 5M" the
                    // letter H is at index 2, so indices 1 to 3 cover "0H". Only the first
                    // occurrence of each letter is styled.
                    var indexes = uvs.indexOf("H")
                    if (indexes != -1)
                        uvs.setSpan(
                            AbsoluteSizeSpan(18, true),
                            indexes - 1,
                            indexes + 1,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    indexes = uvs.indexOf("M")
                    if (indexes != -1)
                        uvs.setSpan(
                            AbsoluteSizeSpan(18, true),
                            indexes - 1,
                            indexes + 1,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    activity.binding.tvDaylight.text = uvs
                    val percent = "${weather.precipitationPercent}%"
                    activity.binding.tvPrecipitation.text = percent
                }
            }
            1 -> {
                val t = data as ArrayList<CurrentWeather>?
                val weathers = t
                // The hourly list is handed over as it comes, with no header views to fill.
                val adapter = (activity.binding.rvHourly.adapter as HourlyAdapter)
                adapter.submitList(weathers)
            }
            2 -> {
                // A null location returns early and leaves the previous city text in place.
                val location = data as CityLocation?
                if (location == null) return Unit
                activity.binding.tvCity.text = location.city
            }
            3 -> {
                val alertLocation = data as LocationAlerts?
                if (alertLocation != null) {
                    val alerts = alertLocation.alerts
                    // This branch only ever shows llAlert. With no alerts, or a null
                    // LocationAlerts, its visibility is left as it was.
                    if (alerts != null && !alerts.isNullOrEmpty()) {
                        activity.binding.llAlert.visibility = View.VISIBLE
                        // show one randomly chosen alert
                        val index = Random.nextInt(alerts.size)
                        activity.binding.tvAlert.text = alerts[index].headline
                        // Selecting the TextView is what lets an ellipsize marquee scroll, if its
                        // layout sets one.
                        activity.binding.tvAlert.isSelected = true
                    }
                }
            }
            4 -> {
                // The search results are only cast here. Fading in depends on whether the current
                // weather has already arrived.
                data as SearchResults?
                if (activity.viewModel.currentWeather.value != null) {
                    // ViewPropertyAnimator starts on its own, so no start() call is needed.
                    // Calling it again restarts the fade towards alpha 1 over 500 ms.
                    activity.binding.contentLayout.animate()
                        .alpha(1f)
                        .setDuration(500)
                }
            }
            5 -> {
                // A null summary returns early. A null weather inside it skips the temperature and
                // date but still sets the label.
                val data = data as WeatherSummary?
                if (data == null) return Unit
                data.weather?.let {
                    activity.binding.tvTemp.text = "${it.tempText}°"
                    // The offset is divided to whole hours, so 7200 becomes 2, and any part hour is
                    // added to the timestamp. The timestamp is in seconds, so it is multiplied to milliseconds. A
                    // null timestamp formats as the epoch.
                    val date = try {
                        WeatherUtils.createGmtFormat(
                            it.timezoneOffset / 3600,
                            "MM/dd"
                        ).format(((it.timestamp ?: 0) + it.timezoneOffset % 3600) * 1000)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        "--"
                    }
                    activity.binding.tvDate.text = date
                }
                activity.binding.tvLabel.text = "${data.label}"
            }
            6 -> {
                data as View
                //跳到系统界面打开wifi
                activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                // Any earlier wait is cancelled before a new one is launched, so only one
                // waitForWifiSwitch runs. Launching it in lifecycleScope also cancels it when the
                // activity's lifecycle ends.
                activity.pendingJob?.cancel(null)
                activity.pendingJob = activity.lifecycleScope.launch { waitForWifiSwitch(activity) }
            }
            7 -> {
                data as View
                activity.onBackPressed()
            }
            8 -> {
                data as View
                activity.checkLocationAndRefresh(true)
            }
            9 -> {
                val view = data as View
                // Modes 9 to 13 and 17 all open the same info popup, anchored on the clicked view
                // and given two string resources. They differ only in which strings they pass.
                activity.showInfoPopup(
                    view,
                    activity.getString(NPFog.d(2103060693)),
                    activity.getString(NPFog.d(2103060692)),
                )
            }
            10 -> {
                val view = data as View
                activity.showInfoPopup(
                    view,
                    activity.getString(NPFog.d(2103060681)),
                    activity.getString(NPFog.d(2103060680)),
                )
            }
            11 -> {
                val view = data as View
                activity.showInfoPopup(
                    view,
                    activity.getString(NPFog.d(2103060715)),
                    activity.getString(NPFog.d(2103060714)),
                )
            }
            12 -> {
                val view = data as View
                activity.showInfoPopup(
                    view,
                    activity.getString(NPFog.d(2103060534)),
                    activity.getString(NPFog.d(2103060533)),
                )
            }
            13 -> {
                val view = data as View
                activity.showInfoPopup(
                    view,
                    activity.getString(NPFog.d(2103060519)),
                    activity.getString(NPFog.d(2103060513)),
                )
            }
            14 -> {
                data as Location?
                if (activity.autoRefreshEnabled) {
                    activity.autoRefreshEnabled = false
                    activity.viewModel.loadWeather()
                }
            }

            15 -> {
                data as Location?
                activity.viewModel.loadWeather()
            }

            16 -> {
                data as View
                val mList = ArrayList<ListItem>()
                // Both entries are type 0 and carry a string resource each. MultiAdapter mode 15
                // handles the selection.
                mList.add(ListItem(0, 2131886089))
                mList.add(ListItem(0, 2131886090))
                val popup = SelectorPopup(
                    activity, mList,
                    MultiAdapter(activity, 15)
                )
                // The popup is kept in activity.popupWindow and then shown anchored on rlUnit
                // rather than on the clicked view, with the numeric arguments passed unchanged.
                activity.popupWindow = popup
                AnchorPopupWindow.showPopup(
                    popup,
                    activity.binding.rlUnit,
                    2, 3, 0, 32
                )
            }
            17 -> {
                val view = data as View
                activity.showInfoPopup(
                    view,
                    activity.getString(NPFog.d(2103060512)),
                    activity.getString(NPFog.d(2103060511)),
                )
            }
            else -> {
                val data = data as CurrentWeather?
                if (data == null) return Unit
                activity.binding.tvCurrentTemp.text = data.tempText
                activity.binding.tvUnit.text = WeatherUtils.unitSymbol()
                activity.binding.tvWeatherDesc.text = data.weatherInfo?.localizedDescription
                activity.binding.tvWind.text = data.wind?.describeWind()
                activity.binding.tvHumidityDesc.text = data.main?.humidityText
                activity.binding.tvHumidity.text = "${data.main?.humidity?.toInt() ?: 0}%"
                // A missing PM2.5 value becomes 0 and shows as "0".
                var air = data.components?.pm25Aqi?.toInt() ?: 0

                activity.binding.tvAqi.text = "$air"
                val aqiView: WeatherAqiView = activity.binding.aqiView
                val max = aqiView.maxValue
                // Only the upper end is clamped. For example, with air 250 and maxValue 200,
                // clamped is 200 and progress is 1.0.
                val clamped = if (air > max) max else air
                aqiView.progress = clamped.toFloat() / max
                // blend between the two colours of the AQI band the value falls in
                if (clamped >= 0 && clamped < 50) {
                    val from = ContextCompat.getColor(aqiView.context, 2131099749)
                    val to = ContextCompat.getColor(aqiView.context, 2131099750)
                    aqiView.barColor = ArgbEvaluator().evaluate(air / aqiView.stepSize, from, to) as Int
                } else if (clamped >= 50 && clamped < 100) {
                    val from = ContextCompat.getColor(aqiView.context, 2131099750)
                    val to = ContextCompat.getColor(aqiView.context, 2131099751)
                    aqiView.barColor = ArgbEvaluator().evaluate((air - 50) / 50.0f, from, to) as Int
                } else if (clamped >= 100 && clamped < 150) {
                    val from = ContextCompat.getColor(aqiView.context, 2131099751)
                    val to = ContextCompat.getColor(aqiView.context, 2131099752)
                    aqiView.barColor = ArgbEvaluator().evaluate((air - 100) / 50.0f, from, to) as Int
                } else {
                    // From 150 the fraction is (clamped - 150) / 100, capped at 1. For example,
                    // 200 gives 0.5, and 250 or more gives the end colour.
                    val from = ContextCompat.getColor(aqiView.context, 2131099752)
                    val to = ContextCompat.getColor(aqiView.context, 2131099753)
                    aqiView.barColor = ArgbEvaluator().evaluate(((clamped - 150) / 100.0f).coerceAtMost(1f), from, to) as Int
                }
                // The view is marked as having a value and as dirty before postInvalidate, so its
                // next draw uses the new progress and colour.
                aqiView.hasValue = true
                aqiView.dirty = true
                aqiView.postInvalidate()
                val context = BaseApplication.appContext
                // Levels 1 to 5 each pick a string. Level 2 and any other value, including a
                // missing level (read as 0), use the same resource.
                when {
                    (data.main?.aqi ?: 0) == 1 ->
                        activity.binding.tvAqiLevel.text = context.getString(NPFog.d(2103060708))
                    (data.main?.aqi ?: 0) == 2 ->
                        activity.binding.tvAqiLevel.text = context.getString(2131886936)
                    (data.main?.aqi ?: 0) == 3 ->
                        activity.binding.tvAqiLevel.text = context.getString(NPFog.d(2103060712))
                    (data.main?.aqi ?: 0) == 4 ->
                        activity.binding.tvAqiLevel.text = context.getString(NPFog.d(2103060710))
                    (data.main?.aqi ?: 0) == 5 ->
                        activity.binding.tvAqiLevel.text = context.getString(NPFog.d(2103060709))
                    else -> activity.binding.tvAqiLevel.text = context.getString(2131886936)
                }
                // Example: a uvi of 6.8 becomes "6", so a description of "High" gives "6High", and
                // the span covers indices 1 to 5. indexOf finds the first occurrence of the
                // description.
                val text = "${data.uvi?.toInt() ?: 0}${data.uvDescription}"
                val uvs = SpannableString(text)
                val start = uvs.indexOf(data.uvDescription)
                uvs.setSpan(
                    AbsoluteSizeSpan(18, true),
                    start,
                    start + (data.uvDescription.length),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                activity.binding.tvUvi.text = uvs

                val distance = "${data.visibilityKm}Km"
                val distances = SpannableString(distance)
                // For example, "10Km" puts "Km" at index 2, so indices 2 to 4 are enlarged. If the
                // unit text is not found, no span is set.
                val indexes = distances.indexOf("Km")
                if (indexes != -1)
                    distances.setSpan(
                        AbsoluteSizeSpan(18, true),
                        indexes,
                        indexes + 2,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                activity.binding.tvVisibility.text = distances
                // The pressure is truncated to an integer, with 0 for missing data, and its "Pa"
                // suffix is enlarged in the same way as the visibility unit.
                val pressure = "${data.main?.pressure?.toInt() ?: 0}Pa"
                val pressures = SpannableString(pressure)
                val ind = pressures.indexOf("Pa")
                if (ind != -1)
                    pressures.setSpan(
                        AbsoluteSizeSpan(18, true),
                        ind,
                        ind + 2,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                activity.binding.tvPressure.text = pressures
                activity.binding.tvDewPoint.text = "${data.main?.dewpointText}°"

                // This is the other half of the check in mode 4: content fades in here only when
                // search results have already arrived.
                if (activity.viewModel.searchResults.value != null) {
                    activity.binding.contentLayout.animate()
                        .alpha(1f)
                        .setDuration(500)
                }
            }
        }
        return Unit
    }
}
