package com.peldevo.web.smart.browser.weather

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.LaunchHelper
import app.location.ErrorCode
import app.location.LocationHelper
import app.settings.CallbackWrapper
import app.ui.BaseActivity
import app.ui.binding.WeatherActivityBinding
import app.weather2.DailyAdapter
import app.weather2.HourlyAdapter
import app.weather2.WeatherStateObserver
import app.weather2.WeatherUtils
import app.weather2.refreshWeatherLater
import com.bumptech.glide.Glide
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The weather screen: current conditions, hourly and daily forecasts, alerts and a background
 * picture for the user's place. Without location permission or with location off it asks for
 * them; without a network it offers the Wi-Fi settings.
 */
class WeatherActivity : BaseActivity<WeatherActivityBinding>() {

    val viewModel: WeatherViewModel by viewModels()

    /** The waiter for location or Wi-Fi to come on; one at a time. */
    var pendingJob: Job? = null

    /** The first new position loads the forecast once (WeatherStateObserver mode 14). */
    var autoRefreshEnabled = true

    var popupWindow: PopupWindow? = null

    /** 0 once the location request was denied. */
    var permissionState = 1

    /** The screen's native ad in adContainer, which the ad callbacks (CallbackDispatcher) show, hide and destroy. */
    var nativeAd: app.ads3.AdLoadTask2? = null

    /** The weather screen has no native placement of its own here: the ad holder shows while an ad is held. */
    fun loadAd(forceShow: Boolean) {
        binding.adContainer.visibility = if (nativeAd != null) View.VISIBLE else View.GONE
    }

    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.any { it }) checkLocationSettings() else CallbackWrapper(this, 9).invoke(false, ErrorCode.NONE)
    }

    override fun inflateBinding(): WeatherActivityBinding = WeatherActivityBinding.inflate(layoutInflater)

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        binding.rvHourly.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvHourly.adapter = HourlyAdapter()
        binding.rvDaily.layoutManager = LinearLayoutManager(this)
        binding.rvDaily.adapter = DailyAdapter()

        val daily = WeatherStateObserver(this, 0)
        val hourly = WeatherStateObserver(this, 1)
        val city = WeatherStateObserver(this, 2)
        val alerts = WeatherStateObserver(this, 3)
        val background = WeatherStateObserver(this, 4)
        val summary = WeatherStateObserver(this, 5)
        val current = WeatherStateObserver(this, 18)
        viewModel.dailyList.observe(this) { daily(it) }
        viewModel.hourlyList.observe(this) { hourly(it) }
        viewModel.location.observe(this) { city(it) }
        viewModel.alerts.observe(this) { alerts(it) }
        viewModel.summary.observe(this) { summary(it) }
        viewModel.searchResults.observe(this) {
            background(it)
            showBackground()
        }
        viewModel.currentWeather.observe(this) {
            current(it)
            showBackground()
        }

        for ((view, mode) in listOf(
            binding.wifiTip to 6, binding.ivBack to 7, binding.tvRetry to 8, binding.permissionTip to 8,
            binding.ivUviInfo to 9, binding.ivVisibilityInfo to 10, binding.ivPressureInfo to 11,
            binding.ivHumidityInfo to 12, binding.ivDewPointInfo to 13, binding.rlUnit to 16, binding.ivAqiInfo to 17
        )) {
            val observer = WeatherStateObserver(this, mode)
            view.setOnClickListener { observer(it) }
        }
        checkLocationAndRefresh(true)
    }

    private fun showBackground() {
        val url = WeatherUtils.pickRandomEntry(viewModel.currentWeather.value, viewModel.searchResults.value)
        if (url.isNotEmpty()) Glide.with(this).load(url).into(binding.ivBackground)
    }

    /**
     * Loads the forecast for the last known place and, when location may be used, asks for a new
     * position; [requestPermission] asks for the permission when it is missing.
     */
    fun checkLocationAndRefresh(requestPermission: Boolean) {
        if (!LaunchHelper.isNetworkAvailable(this)) {
            binding.wifiTip.visibility = View.VISIBLE
            return
        }
        binding.wifiTip.visibility = View.GONE
        viewModel.loadWeather()
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        when {
            permissions.any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED } -> checkLocationSettings()
            requestPermission -> permissionRequest.launch(permissions)
            else -> binding.permissionTip.visibility = View.VISIBLE
        }
    }

    /** Asks whether location is on; the answer goes to the screen's status handler. */
    private fun checkLocationSettings() {
        val handler = CallbackWrapper(this, 9)
        LocationHelper.provider(this).checkLocationSettings { enabled, error -> handler(enabled, error) }
    }

    /** A small popup under [anchor] with a title and a text. */
    fun showInfoPopup(anchor: View, title: String, message: String) {
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xEE333333.toInt())
            val pad = (12 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { text = title; setTextColor(0xFFFFFFFF.toInt()) })
            addView(TextView(context).apply { text = message; setTextColor(0xCCFFFFFF.toInt()) })
        }
        popupWindow?.dismiss()
        popupWindow = PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).also {
            it.showAsDropDown(anchor)
        }
    }

    override fun onDestroy() {
        popupWindow?.dismiss()
        super.onDestroy()
    }

    companion object {
        /** Loads again shortly after location or the network came back. */
        @JvmStatic
        fun restartAfterDelay(activity: WeatherActivity) {
            activity.pendingJob = activity.lifecycleScope.launch { refreshWeatherLater(activity) }
        }
    }
}
