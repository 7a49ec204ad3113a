/*
 * Loads the weather screen's data on the IO dispatcher and posts it to the LiveData fields. One
 * load runs at a time. loadWeather posts the background pictures, then a cached or fetched
 * forecast, and only then asks for alerts. refresh clears the forecast's cache time and starts the
 * load again.
 */
package com.peldevo.web.smart.browser.weather

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.api.GeoRegion
import app.api.LocationAlerts
import app.api.SearchResults
import app.api.WeatherForecast
import app.api.WeatherSummary
import app.billing.Prefs
import app.location.LocationHelper
import app.util.TextUtils2
import app.weather2.WeatherUtils
import app.weather3.CityLocation
import app.weather3.CurrentWeather
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * The weather screen's data: the forecast for the last known place from the program's server
 * (kept under KEY_WEATHER_CACHE for the clock hour), its alerts and the background pictures
 * (kept a week under KEY_WEATHERBG_CACHE).
 */
class WeatherViewModel : ViewModel() {

    val currentWeather = MutableLiveData<CurrentWeather?>()
    val hourlyList = MutableLiveData<ArrayList<CurrentWeather>?>()
    val dailyList = MutableLiveData<ArrayList<CurrentWeather>?>()
    val location = MutableLiveData<CityLocation?>()
    val summary = MutableLiveData<WeatherSummary?>()
    val alerts = MutableLiveData<LocationAlerts?>()
    val searchResults = MutableLiveData<SearchResults?>()

    /**
     * The running load, kept so that a second call can be dropped and refresh can cancel it.
     */
    private var loading: Job? = null

    fun loadWeather() {
        // A call while a load is active does nothing; a finished or cancelled job lets a new load
        // start.
        if (loading?.isActive == true) return
        loading = viewModelScope.launch(Dispatchers.IO) {
            val (latitude, longitude) = LocationHelper.latLng()
            val (version, id) = LocationHelper.cityInfo()
            val request = GeoRegion(latitude, longitude, version, id)
            WeatherUtils.cacheRequest(request)
            // Pictures are posted first, even when the forecast later fails; a null result is
            // posted too.
            searchResults.postValue(loadBackground())
            // A null body, a non-zero code or an exception all end as null, and the launch then
            // returns without posting any forecast field or asking for alerts.
            val forecast = cachedForecast() ?: try {
                ApiClient.service().fetchClimateParticularsObservable(request).execute().body()
                    ?.takeIf { it.code == 0 }?.data
                    ?.also { WeatherUtils.applyWeatherResponse(it, request.timestamp) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return@launch
            // postValue is used because this runs off the main thread.
            location.postValue(forecast.location)
            hourlyList.postValue(forecast.hoursList)
            dailyList.postValue(forecast.daysList)
            summary.postValue(forecast.config)
            currentWeather.postValue(forecast.current)
            // Alerts are asked for only after a forecast is posted; if they fail, alerts keeps its
            // old value.
            try {
                ApiClient.service().fetchClimateWarningObservable(request).execute().body()
                    ?.takeIf { it.code == 0 }?.data?.let { alerts.postValue(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Loads again, past the hour's cache. */
    fun refresh() {
        Prefs.remove("KEY_WEATHER_CACHE_TIME")
        // Cancelling first makes isActive false, so loadWeather starts a new job. With the time
        // removed, cachedForecast reads 0 and the age test fails.
        loading?.cancel()
        loadWeather()
    }

    /** The cached forecast, when it is under an hour old and of the same clock hour. */
    private fun cachedForecast(): WeatherForecast? {
        val cacheTime = Prefs.getLong("KEY_WEATHER_CACHE_TIME", 0)
        val cached = Calendar.getInstance().apply { timeInMillis = cacheTime }
        // Both tests matter: cached at 10:50 and read at 11:10, the age is 20 minutes, but the
        // hours 10 and 11 differ, so a fresh forecast is fetched.
        if (!Prefs.contains("KEY_WEATHER_CACHE") || System.currentTimeMillis() - cacheTime > 60 * 60 * 1000L ||
            Calendar.getInstance().get(Calendar.HOUR_OF_DAY) != cached.get(Calendar.HOUR_OF_DAY)
        ) return null
        return Prefs.getObject(WeatherForecast::class.java, "KEY_WEATHER_CACHE")
    }

    private fun loadBackground(): SearchResults? {
        // The pictures are kept for 7 days (604,800,000 ms). A stored object that reads back as
        // null falls through to the network.
        if (Prefs.contains("KEY_WEATHERBG_CACHE") &&
            System.currentTimeMillis() - Prefs.getLong("KEY_WEATHERBG_CACHE_TIME", 0) <= 7 * 24 * 3600 * 1000L
        ) {
            Prefs.getObject(SearchResults::class.java, "KEY_WEATHERBG_CACHE")?.let { return it }
        }
        return try {
            ApiClient.service().fetchBackgroundImagesObservable(TextUtils2.backgroundQuery()).execute().body()
                ?.takeIf { it.code == 0 }?.data
                ?.also {
                    Prefs.put(it, "KEY_WEATHERBG_CACHE")
                    Prefs.put(System.currentTimeMillis(), "KEY_WEATHERBG_CACHE_TIME")
                }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
