/*
 * Holds the weather screen's shared state and helpers: the temperature unit, a per-condition entry
 * picker, forecast post-processing before caching, and whole-hour GMT time formatting.
 * cacheRequest and applyWeatherResponse share the request list under KEY_WEATHER_CURR_REQ_CACHE. A
 * request gets a timestamp when it is added or matched, and a response's region id, version and
 * coordinates are later written to the entry with that same timestamp.
 */
package app.weather2

import com.jeremyliao.liveeventbus.LiveEventBus
import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import app.analytics3.WeatherUpdateEvent
import app.api.GeoRegion
import app.api.SearchResults
import app.api.WeatherForecast
import app.api.WeatherSummary
import app.billing.Prefs
import app.locale.LanguageManager
import app.location.LocationHelper
import com.peldevo.web.smart.browser.BaseApplication
import app.weather3.CurrentWeather
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

object WeatherUtils {
    /**
     * Matched against the upper-cased SIM country ISO, or the locale country without one, so two-
     * and three-letter codes are both listed.
     */
    val fahrenheitCountries = listOf("BZ", "CYM", "KY", "PLW", "PW", "USA", "US", "BHS", "BS", "BLZ")

    var tempUnit = 0

    /**
     * Key and value of pickRandomEntry's last pick, so repeated calls for the same condition and
     * night flag return the same entry.
     */
    var lastCacheKey = ""
    var lastCachedValue = ""

    /**
     * Converts and rounds to a whole degree: 100°F gives 68 × 5 / 9 ≈ 37.78, returned as "38".
     */
    fun fahrenheitToCelsius(f: Float): String {
        return ((f - 32) * 5 / 9.0).roundToInt().toString()
    }

    /**
     * Runs on first access to the object. When no unit is stored, the SIM country ISO, or the
     * locale country if that is null or empty, is upper-cased; a listed country stores Fahrenheit
     * (1). The unit is then read from Prefs with 0 as default, so an unlisted country ends with 0
     * (℃).
     */
    init {
        // Default is fahrenheit
        tempUnit = 1

        if (!Prefs.contains("KEY_WEATHER_UNIT")) {
            val locale = LanguageManager.currentLocale

            val context = BaseApplication.appContext

            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

            try {
                var countryCode: String? = telephonyManager?.simCountryIso

                if (countryCode == null || countryCode.isEmpty()) {
                    countryCode = locale.country
                }

                if (countryCode != null && countryCode.isNotEmpty()) {
                    countryCode = countryCode.uppercase(Locale.ENGLISH)

                    if (countryCode in fahrenheitCountries) {
                        Prefs.put(1, "KEY_WEATHER_UNIT")
                        tempUnit = 1
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            tempUnit = Prefs["KEY_WEATHER_UNIT", 0]
        } else {
            tempUnit = Prefs["KEY_WEATHER_UNIT", 0]
        }
    }

    fun unitSymbol() = if (tempUnit == 1) "℉" else "℃"

    /**
     * Does nothing when the unit is unchanged. Otherwise it persists the unit and posts a
     * WeatherUpdateEvent on the LiveEventBus channel named after that class.
     */
    fun setUnit(unit: Int) {
        if (tempUnit != unit) {
            tempUnit = unit
            Prefs.put(unit, "KEY_WEATHER_UNIT")
            LiveEventBus.get<WeatherUpdateEvent>(WeatherUpdateEvent::class.java.name).post(WeatherUpdateEvent())
        }
    }

    /**
     * Draws a random entry from the images of results whose weatherCode equals the current
     * description. A result whose nightResource matches the night flag scores 2, and any other
     * match scores 1. Only a higher score replaces the choice, so a day/night match wins. Null
     * inputs or no match give an empty string.
     */
    fun pickRandomEntry(weather: CurrentWeather?, searchResults: SearchResults?): String {
        if (searchResults == null) return ""

        var output = ""

        if (weather == null) return output

        val code = weather.weatherInfo?.description ?: return output
        val isNight = if (weather.isNight) 1 else 0

        var minScore = 0

        for (result in searchResults.results ?: emptyList()) {
            val images = result.images
            if (code == result.weatherCode && images != null) {
                val score = if (isNight == result.nightResource) 2 else 1

                if (minScore < score) {
                    // The key joins the description and the night flag, so "Rain" with 1 becomes
                    // "Rain1". A repeat of that key reuses the cached entry instead of drawing
                    // again.
                    if (lastCacheKey == code + isNight) {
                        output = lastCachedValue
                    } else {
                        output = images[Random.nextInt(images.size)]
                    }

                    lastCacheKey = code + isNight
                    lastCachedValue = output

                    minScore = score
                }
            }
        }

        return output
    }

    /**
     * Saves the last location and fills the matching request-cache entry. It then spreads the
     * response timezone onto the current, hourly and daily items and derives per-day temperature
     * positions and a summary. Last, it stores the current weather and the whole response with
     * their save times.
     */
    fun applyWeatherResponse(response: WeatherForecast, timestamp: Long) {
        val location = response.location
        val id = response.locationId
        val version = response.locationVersion

        if (location != null) {
            Prefs.put(location.lat ?: -1000.0, "KEY_LAST_LOC_LAT")
            Prefs.put(location.lon ?: -1000.0, "KEY_LAST_LOC_LON")
            Prefs.put(location.city ?: "", "KEY_LAST_LOC_CITY")
        }

        LocationHelper.updateLocation(id, version)

        // Store the region data on the cached request that produced this response

        if (Prefs.contains("KEY_WEATHER_CURR_REQ_CACHE")) {
            val requestCache: ArrayList<GeoRegion> = Prefs.getObject("KEY_WEATHER_CURR_REQ_CACHE", RequestCacheListType()) ?: ArrayList()

            // Matches only on an exact timestamp and updates just the first such entry.
            for (item in requestCache) {
                if (item.timestamp == timestamp) {
                    item.regionId = response.locationId
                    item.regionVersion = response.locationVersion
                    item.apply {
                        latitude = response.location?.lat
                        longitude = response.location?.lon
                    }
                    break
                }
            }

            Prefs.putList(requestCache, "KEY_WEATHER_CURR_REQ_CACHE")
        }

        response.current?.timezoneOffset = response.timezone ?: 0
        response.hoursList?.forEach { hour ->
            hour.timezoneOffset = response.timezone ?: 0
        }

        var coldest: Float = 2147483647f
        var hottest: Float = -2147483647f
        var coldestDay: CurrentWeather? = null
        var isTodayRegistered = false
        var severeWarnings = 0

        // The first day's min and max are copied onto current. Missing temperatures count as 0,
        // and a later day that ties the running minimum replaces coldestDay.
        for (it in response.daysList ?: emptyList()) {
            if (!isTodayRegistered) {
                response.current?.main?.tempMin = it.main?.tempMin ?: 0f
                response.current?.main?.tempMax = it.main?.tempMax ?: 0f

                isTodayRegistered = true
            }

            it.timezoneOffset = response.timezone ?: 0

            coldest = min(it.main?.tempMin ?: 0f, coldest)
            hottest = max(it.main?.tempMax ?: 0f, hottest)

            val temp = it.main?.tempMin
            if (temp != null && coldest == temp) coldestDay = it

            if (it.weatherInfo?.isSevere == true) {
                severeWarnings ++
            }
        }
        // Widening both ends by 2 keeps every scaled value strictly between 0 and 1. For example,
        // mins 10 and 12 with maxes 20 and 25 give coldest 8, hottest 27 and threshold 19.
        coldest -= 2
        hottest = (hottest + 2)
        val threshold = hottest - coldest

        val summary = WeatherSummary()
        summary.coldest = coldestDay
        summary.severeCount = severeWarnings
        response.config = summary

        response.daysList?.forEach {
            // latitude and longitude hold each day's min and max as fractions of the widened
            // range. With the numbers above, day one gets (10−8)/19 ≈ 0.105 and (20−8)/19 ≈ 0.632.
            it.latitude = ((it.main?.tempMin ?: 0f) - coldest) / (threshold * 1.0)
            it.longitude = ((it.main?.tempMax ?: 0f) - coldest) / (threshold * 1.0)
        }

        response.current?.let {
            Prefs.put(it, "KEY_CURRENT_WEATHER")
            Prefs.put(System.currentTimeMillis(), "KEY_CURRENT_WEATHER_TIME")
        }

        Prefs.put(response, "KEY_WEATHER_CACHE")
        Prefs.put(System.currentTimeMillis(), "KEY_WEATHER_CACHE_TIME")
    }

    @SuppressLint("SimpleDateFormat")
    fun createGmtFormat(gmtOffset: Int, format: String): SimpleDateFormat {
        // Builds an ID such as "GMT+3:00" or "GMT-5:00", so offsets are whole hours only.
        val formatter = SimpleDateFormat(format)
        formatter.timeZone = TimeZone.getTimeZone("GMT" + (if (gmtOffset >= 0) "+$gmtOffset" else gmtOffset) + ":00")
        return formatter
    }

    /**
     * SimpleDateFormat takes the Long as epoch milliseconds. Any failure is printed and gives hour
     * 0.
     */
    fun hourOfDay(gmtOffset: Int, timestamp: Long): Int {
        try {
            val formatter = createGmtFormat(gmtOffset, "HH")
            return formatter.format(timestamp).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    fun formatTime(gmtOffset: Int, timestamp: Long): String {
        try {
            return createGmtFormat(gmtOffset, "HH:mm").format(timestamp)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "-:-"
    }

    /**
     * Uses the haversine great-circle distance on a 6371 km sphere and returns true under 1 km.
     * Any null gives false.
     */
    fun isNearby(latitude: Double?, longitude: Double?, reqLat: Double?, reqLon: Double?): Boolean {
        if (latitude == null || longitude == null || reqLat == null || reqLon == null) return false
        if (reqLat == latitude && longitude == reqLon) return true // both exact
        val R = 6371 // Radius of the earth in km
        val latDistance = Math.toRadians(latitude - reqLat)
        val lonDistance = Math.toRadians(longitude - reqLon)
        val a = (sin(latDistance / 2) * sin(latDistance / 2)
                + (cos(Math.toRadians(reqLat)) * cos(Math.toRadians(latitude))
                * sin(lonDistance / 2) * sin(lonDistance / 2)))
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return R * c < 1.0
    }

    /**
     * Runs only for a latitude above -1000. A new request is appended with the current time. If a
     * cached entry lies within 1 km, that entry's coordinates, region id, version and timestamp
     * are copied onto req instead, so applyWeatherResponse updates that entry.
     */
    fun cacheRequest(req: GeoRegion) {
        if ((req.latitude ?: -1000.0) > -1000) {
            // On the first call the list is created holding req. The scan below then matches req
            // against itself, so req is not added twice.
            if (!Prefs.contains("KEY_WEATHER_CURR_REQ_CACHE")) {
                val list = ArrayList<GeoRegion>()
                req.timestamp = System.currentTimeMillis()
                list += req
                Prefs.putList(list, "KEY_WEATHER_CURR_REQ_CACHE")
            }

            val requestCache: ArrayList<GeoRegion> = Prefs.getObject("KEY_WEATHER_CURR_REQ_CACHE", RequestListTypeToken()) ?: ArrayList()

            var existing = false
            try {
                val it = requestCache.iterator()
                while (it.hasNext()) {
                    val item = it.next()
                    // 7 days is 604,800,000 ms, which fits in an Int. The scan stops at the first
                    // nearby match, so entries after it are not checked for expiry on this call.
                    if (System.currentTimeMillis() - item.timestamp > 7 * 24 * 60 * 60 * 1000) { // Entries expire after 7 days
                        it.remove() // remove this entry
                        continue
                    }

                    if (isNearby(req.latitude, req.longitude, item.latitude, item.longitude)) {
                        req.latitude = item.latitude
                        req.longitude = item.longitude
                        req.regionId = item.regionId
                        req.regionVersion = item.regionVersion
                        req.timestamp = item.timestamp

                        existing = true
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (!existing) {
                req.timestamp = System.currentTimeMillis()
                requestCache += req
            }

            Prefs.putList(requestCache, "KEY_WEATHER_CURR_REQ_CACHE")
        }

        // Reset coordinates to null
        if ((req.latitude ?: -1000.0) < -999) {
            req.latitude = null
            req.longitude = null
        }
    }
}
