/*
 * Refreshes the weather widget for a NewsListState. The steps run in order: a 500 ms guard,
 * caching the location request, getting background image results from a 7-day cache or the
 * network, and then getting the forecast. The forecast comes from an hourly cache or the network,
 * and the widget update is switched to the main thread. Network calls use blocking execute(), so
 * run() must be called off the main thread.
 */
package app.weather

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.billing.Prefs
import app.api.ApiClient
import app.api.GeoRegion
import app.api.SearchResults
import app.api.WeatherForecast
import app.browser.fragment.ViewUpdater
import app.location.LocationHelper
import app.util.TextUtils2
import app.weather2.WeatherUtils

internal class WeatherRefreshTask(
    private val owner: NewsListState,
    private val viewUpdater: ViewUpdater
) {
    suspend fun run() {
        // The timestamp is stored before any work, so every run that passes the guard starts the
        // window, even one that later fails. For example, calls at 1000 ms and 1300 ms leave the
        // second one ignored.
        if (System.currentTimeMillis() - owner.lastRefreshTime < 500) return
        owner.lastRefreshTime = System.currentTimeMillis()
        
        val startCoords = LocationHelper.startCoordinates()
        val destCoords = LocationHelper.destCoordinates()
        val request = GeoRegion(
            startCoords.first,
            startCoords.second,
            destCoords.first,
            destCoords.second
        )
        WeatherUtils.cacheRequest(request)

        var searchResults: SearchResults? = null
        // Cached background results are reused for up to 7 days (604,800,000 ms). An unreadable
        // cache entry is removed, which leaves searchResults null for this run and forces a fetch
        // on the next one.
        if (Prefs.contains("KEY_WEATHERBG_CACHE") && 
            System.currentTimeMillis() - Prefs.getLong("KEY_WEATHERBG_CACHE_TIME", 0) <= 7 * 24 * 3600 * 1000L) {
            searchResults = Prefs.getObject(SearchResults::class.java, "KEY_WEATHERBG_CACHE")
            if (searchResults == null) Prefs.remove("KEY_WEATHERBG_CACHE")
        } else {
            try {
                // A failed or non-zero response leaves searchResults null, and the forecast step
                // still runs without background results.
                val response = ApiClient.service().fetchBackgroundImagesObservable(TextUtils2.backgroundQuery())
                    .execute().body()
                
                if (response?.code == 0 && response.data != null) {
                    val bgData = response.data
                    if (bgData != null) {
                        Prefs.put(bgData, "KEY_WEATHERBG_CACHE")
                        Prefs.put(System.currentTimeMillis(), "KEY_WEATHERBG_CACHE_TIME")
                        searchResults = bgData
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val cacheTime = Prefs.getLong("KEY_WEATHER_CACHE_TIME", 0)
        val cacheCalendar = Calendar.getInstance().apply { timeInMillis = cacheTime }
        val hasCache = Prefs.contains("KEY_WEATHER_CACHE")
        
        // The forecast cache is used only when it is under an hour old and still in the same hour
        // of the day. For example, a cache written at 10:50 is not used at 11:10, even though it
        // is only 20 minutes old.
        if (hasCache && 
            System.currentTimeMillis() - cacheTime <= 60 * 60 * 1000L && 
            Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == cacheCalendar.get(Calendar.HOUR_OF_DAY)) {
            
            val cachedForecast = Prefs.getObject(WeatherForecast::class.java, "KEY_WEATHER_CACHE")
            // An unreadable cached forecast is deleted and this run ends with no widget update.
            if (cachedForecast == null) {
                Prefs.remove("KEY_WEATHER_CACHE")
                return
            }
            
            val data = WeatherUtils.pickRandomEntry(cachedForecast.current, searchResults)
            withContext(Dispatchers.Main) {
                updateWidgetFromCache(viewUpdater, cachedForecast, data)
            }
        } else {
            try {
                // A null body, a non-zero code or a missing location or current block ends the run
                // silently.
                val response = ApiClient.service().fetchClimateParticularsObservable(request)
                    .execute().body() ?: return
                
                if (response.code != 0 || response.data == null ||
                    response.data?.location == null || response.data?.current == null) {
                    return
                }
                
                val result = response.data
                if (result == null) return
                
                // The response is applied before picking the entry, and the widget is then updated
                // on the main thread.
                WeatherUtils.applyWeatherResponse(result, request.timestamp)
                val data = WeatherUtils.pickRandomEntry(result.current, searchResults)
                withContext(Dispatchers.Main) {
                    updateWidgetFromResponse(viewUpdater, result, data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
