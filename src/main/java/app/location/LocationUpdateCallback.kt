/*
 * Receives fused location client callbacks for FusedLocationProvider and forwards them to the
 * position and error callbacks stored on that provider.
 */
package app.location

import android.location.Location
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(
    val provider: FusedLocationProvider,
) : LocationCallback() {
    @Synchronized
    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        // An availability change is reported as LOCATION_SERVICES_DISABLED only when location
        // is not available.
        if (!locationAvailability.isLocationAvailable) {
            provider.errorCallback?.invoke(ErrorCode.LOCATION_SERVICES_DISABLED)
        }
    }

    @Synchronized
    override fun onLocationResult(result: LocationResult) {
        // Without a position callback, updates are removed so no further results arrive, and the
        // error is reported instead.
        if (provider.positionCallback == null) {
            provider.client.removeLocationUpdates(this)
            provider.errorCallback?.invoke(ErrorCode.ERROR_WHILE_ACQUIRING_POSITION)
            return
        } else {
            // Only the most recent location of the batch is passed on.
            val bestLocation: Location? = result.getLastLocation()
            provider.positionCallback?.invoke(bestLocation)
        }
    }
}
