/*
 * Delivers locations from the platform LocationManager's "fused" provider, passing on only fixes
 * that improve on the last accepted one. startUpdates stops early when location is disabled.
 * Otherwise it stores the callbacks and registers this object as the listener on the main looper.
 * onLocationChanged weighs each fix against lastLocation by age, accuracy and provider before
 * handing it on. Provider-disabled and out-of-service events report LOCATION_SERVICES_DISABLED,
 * and listening records whether updates were registered.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.location.LocationManagerCompat
import app.download.list.ViewActionHandler
import app.adapters.ActionDispatcher
import app.settings.BookmarkType

class LocationManagerProvider(val context: Context) :
    LocationProvider, LocationListener {
    /**
     * Has no initializer; it is assigned by the init block at the end of the class, which runs
     * during construction.
     */
    val locationManager: LocationManager?
    var lastLocation: Location? = null
    var positionCallback: ViewActionHandler? = null
    var errorCallback: ActionDispatcher? = null
    /**
     * Set to true by startUpdates and false by stopUpdates. onProviderDisabled reads it to decide
     * whether there are updates to remove.
     */
    var listening: Boolean = false

    /**
     * When location is disabled, the error is reported directly: the callbacks are not stored and
     * listening stays false.
     */
    override fun startUpdates(activity: Activity, positionChangedCallback: ViewActionHandler, errorCallback: ActionDispatcher) {
        val locationManager: LocationManager = context
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            errorCallback.invoke(ErrorCode.LOCATION_SERVICES_DISABLED)
            return
        }
        this.positionCallback = positionChangedCallback
        this.errorCallback = errorCallback
        listening = true
        // A minimum time of 0 and a minimum distance of 0 ask for every fix. All filtering happens
        // in onLocationChanged.
        this.locationManager!!.requestLocationUpdates(
            "fused",
            0L,
            0f,
            this,
            Looper.getMainLooper()
        )
    }

    override fun stopUpdates() {
        listening = false
        locationManager!!.removeUpdates(this)
    }

    /**
     * A null manager reports false with ErrorCode.NONE rather than an error code.
     */
    override fun checkLocationSettings(listener: BookmarkType) {
        if (locationManager == null) {
            listener.onStatus(false, ErrorCode.NONE)
            return
        }
        val locationManager: LocationManager = context
            .getSystemService(Activity.LOCATION_SERVICE) as LocationManager
        listener.onStatus(LocationManagerCompat.isLocationEnabled(locationManager), ErrorCode.NONE)
    }

    /**
     * Synchronized so that reading and replacing lastLocation cannot interleave between threads.
     */
    @Synchronized
    override fun onLocationChanged(location: Location) {
        if (lastLocation != null) {
            // Example: the last fix is at time 1000 ms and the new one at 61000 ms, so the delta
            // is 60000. That is neither more than two minutes newer nor older, so the accuracy
            // checks below decide.
            val timeDelta = location.time - lastLocation!!.time
            val significantlyNewer = timeDelta > 120000L
            val significantlyOlder = timeDelta < -120000L
            val newer = timeDelta > 0
            if (significantlyNewer) {
                // A location more than two minutes newer is always taken.
            } else if (significantlyOlder) {
                return  // A location more than two minutes older is dropped.
            } else {
                // Accuracy is a radius in metres, so a larger value is less precise. The
                // difference is truncated to Int, so a difference under 1 m counts as neither more
                // nor less precise.
                val accuracyDelta: Int = (location.accuracy - lastLocation!!.accuracy).toInt()
                val lessPrecise = accuracyDelta > 0
                val morePrecise = accuracyDelta < 0
                val significantlyLessPrecise = accuracyDelta > 200
                // Whether both locations come from the same provider
                val sameProvider = location.provider != null && location.provider == lastLocation!!.provider
                // Keep the old location unless the new one is more precise, newer and not less precise,
                // or newer, from the same provider and not much less precise.
                if (!morePrecise && !(newer && !lessPrecise) && !(newer && !significantlyLessPrecise && sameProvider)) {
                    // Example: a fix 30 s newer from the same provider whose accuracy goes from 10
                    // to 250 m gives a delta of 240 > 200, so every clause fails and it is
                    // dropped. With 10 to 100 m, the third clause holds and the fix is accepted.
                    return
                }
            }
        }
        // The very first fix, when lastLocation is null, is always accepted.
        lastLocation = location
        positionCallback?.invoke(location)
    }

    /**
     * Uses the interface default, which hands each location in the batch to the single-location
     * overload and so to the filter above.
     */
    override fun onLocationChanged(locations: List<Location>) {
        super.onLocationChanged(locations)
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
        // Only the "fused" provider, the one requested in startUpdates, is acted on.
        if (provider == "fused") {
            if (listening) { locationManager?.removeUpdates(this) }
            errorCallback?.invoke(ErrorCode.LOCATION_SERVICES_DISABLED)
        }
    }

    /**
     * OUT_OF_SERVICE is treated like the provider being disabled. AVAILABLE goes to the empty
     * onProviderEnabled, and any other status is ignored.
     */
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        if (status == android.location.LocationProvider.OUT_OF_SERVICE) {
            onProviderDisabled(provider)
        } else if (status == android.location.LocationProvider.AVAILABLE) {
            onProviderEnabled(provider)
        }
    }
    init {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
}
