/*
 * Passes a location on to LocationHelper only when it is not near the coordinates stored in Prefs.
 * In that case it first stores the new coordinates and resets LocationHelper's times. Both branch
 * values run identical steps.
 */
package app.location

import android.location.Location
import app.billing.Prefs
import app.weather2.WeatherUtils

class LocationResultFunction(
    val branch: Int,
    val callback: Function1<Any?, Unit>
) : Function1<Location, Unit> {
    override fun invoke(location: Location) {
        when (branch) {
            0 -> {
                location.toString()
                // The -1000.0 default, used when nothing is stored yet, lies outside the valid
                // latitude and longitude ranges.
                val previousLatitude = Prefs.getDouble("KEY_LAST_LOC_LAT", -1000.0)
                val previousLongitude = Prefs.getDouble("KEY_LAST_LOC_LON", -1000.0)
                if (!WeatherUtils.isNearby(previousLatitude, previousLongitude, location.getLatitude(), location.getLongitude())) {
                    // Coordinates are saved before handleLocation, so the next call compares
                    // against this location.
                    Prefs.putDouble(location.getLatitude(), "KEY_LAST_LOC_LAT")
                    Prefs.putDouble(location.getLongitude(), "KEY_LAST_LOC_LON")
                    LocationHelper.resetTimes(0L, 0L)
                    LocationHelper.handleLocation(location, callback)
                }
            }
            else -> {
                location.toString()
                val previousLatitude = Prefs.getDouble("KEY_LAST_LOC_LAT", -1000.0)
                val previousLongitude = Prefs.getDouble("KEY_LAST_LOC_LON", -1000.0)
                if (!WeatherUtils.isNearby(previousLatitude, previousLongitude, location.getLatitude(), location.getLongitude())) {
                    Prefs.putDouble(location.getLatitude(), "KEY_LAST_LOC_LAT")
                    Prefs.putDouble(location.getLongitude(), "KEY_LAST_LOC_LON")
                    LocationHelper.resetTimes(0L, 0L)
                    LocationHelper.handleLocation(location, callback)
                }
            }
        }
    }

}
