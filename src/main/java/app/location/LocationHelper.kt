package app.location

import android.app.Activity
import android.content.Context
import android.location.Location
import app.billing.Prefs
import app.locator.RequestBuilder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * The user's last known place: its coordinates (KEY_LAST_LOC_LAT / KEY_LAST_LOC_LON, -1000 when
 * unknown) and the server's region id and version for it, and the way to ask for a new position.
 */
object LocationHelper {

    /** The one position request of the program. */
    @JvmStatic
    val requester = RequestBuilder()

    /** The fused provider where Play services are there, else the platform's LocationManager. */
    @JvmStatic
    fun provider(context: Context): LocationProvider =
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            FusedLocationProvider(context)
        } else {
            LocationManagerProvider(context)
        }

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean = RequestBuilder.isLocationEnabled(context)

    /** Latitude and longitude, -1000 each when no position was had yet. */
    @JvmStatic
    fun latLng(): Pair<Double, Double> =
        Prefs.getDouble("KEY_LAST_LOC_LAT", -1000.0) to Prefs.getDouble("KEY_LAST_LOC_LON", -1000.0)

    @JvmStatic
    fun startCoordinates(): Pair<Double, Double> = latLng()

    /** The region's version and id, as the server gave them for the last position. */
    @JvmStatic
    fun cityInfo(): Pair<Long, Long> =
        Prefs.getLong("KEY_LAST_LOC_REGION_VERSION", 0L) to Prefs.getLong("KEY_LAST_LOC_REGION_ID", 0L)

    @JvmStatic
    fun destCoordinates(): Pair<Long, Long> = cityInfo()

    @JvmStatic
    fun updateLocation(id: Long?, version: Long?) {
        Prefs.putLong(id ?: 0L, "KEY_LAST_LOC_REGION_ID")
        Prefs.putLong(version ?: 0L, "KEY_LAST_LOC_REGION_VERSION")
    }

    /** A new place: the region is asked of the server again, and the forecast kept for the old place is past its time. */
    @JvmStatic
    fun resetTimes(version: Long, id: Long) {
        updateLocation(id, version)
        Prefs.remove("KEY_WEATHER_CACHE_TIME")
    }

    @JvmStatic
    fun handleLocation(location: Location, callback: (Any?) -> Unit) {
        callback(location)
    }

    /**
     * Asks for a position; [callback] gets it when it is a new place, or null when none can be
     * had in time.
     */
    @JvmStatic
    fun fetchLocation(activity: Activity, callback: (Any?) -> Any?) {
        requester.requestLocation(
            activity, true,
            LocationResultFunction(0) { callback(it) },
            RequestBuilder.errorHandler(activity) { callback(null) }
        )
    }
}
