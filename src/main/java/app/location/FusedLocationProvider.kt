/*
 * Delivers location updates through the Play services fused location client. startUpdates first
 * checks the device's location settings. If the check succeeds, it registers locationCallback for
 * updates on the main looper. If it fails, it either asks the user to resolve the settings through
 * the given activity or reports LOCATION_SERVICES_DISABLED. The position and error callbacks are
 * kept as fields so that LocationUpdateCallback can read them, and stopUpdates unregisters that
 * same callback object.
 */
package app.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender.SendIntentException
import android.os.Looper
import app.download.list.ViewActionHandler
import app.adapters.ActionDispatcher
import app.settings.BookmarkType
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import java.util.Random

class FusedLocationProvider(val context: Context) : LocationProvider {
    /**
     * Read by LocationUpdateCallback and by the settings failure path; it is set on each
     * startUpdates call.
     */
    var errorCallback: ActionDispatcher? = null
    var positionCallback: ViewActionHandler? = null
    val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Picked once per instance, in the range 0 to 65535. The settings resolution result is
     * delivered back to the activity under this code.
     */
    val requestCode: Int = synchronized(this) { Random().nextInt(65536) }
    /**
     * A single instance is used both to request and to remove updates, so removeLocationUpdates in
     * stopUpdates matches the registration.
     */
    val locationCallback = LocationUpdateCallback(this)

    @SuppressLint("MissingPermission")
    override fun startUpdates(activity: Activity, positionChangedCallback: ViewActionHandler, errorCallback: ActionDispatcher) {
        // The callbacks are stored before the asynchronous settings check, so they are already set
        // when the first update or error arrives.
        this.positionCallback = positionChangedCallback
        this.errorCallback = errorCallback
        // The builder argument is the update interval in milliseconds: 3600000 ms is one hour. The
        // same interval is used for the actual update request below.
        val locationRequest = LocationRequest
            .Builder(3600000L)
            .build()
        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        val settingsRequest: LocationSettingsRequest = builder.build()

        val settingsClient: SettingsClient = LocationServices.getSettingsClient(context)
        // The lambda is wrapped in CallbackWrapper, whose onSuccess invokes it; the settings
        // response itself is ignored, and updates are requested only after the check passes.
        settingsClient.checkLocationSettings(settingsRequest)
            .addOnSuccessListener(CallbackWrapper { _: Any? ->
                        client.requestLocationUpdates(
                            LocationRequest.Builder(3600000L).build(),
                            locationCallback,
                            Looper.getMainLooper()
                        )
                    }
            ).addOnFailureListener { e ->
                    if (e is ResolvableApiException) {
                        try {
                            // Shows the system dialog for changing the settings; its outcome goes
                            // to the activity tagged with requestCode.
                            e.startResolutionForResult(
                                activity,
                                requestCode
                            )
                        } catch (sendEx: SendIntentException) {
                            // The resolution could not be started; it is reported as disabled services.
                            errorCallback.invoke(ErrorCode.LOCATION_SERVICES_DISABLED)
                        }
                    } else {
                        // Any failure that cannot be resolved by the user is reported the same way
                        // as disabled services.
                        errorCallback.invoke(ErrorCode.LOCATION_SERVICES_DISABLED)
                    }
                }
    }

    /**
     * Removing the callback also ends the delivery of positionCallback updates through
     * LocationUpdateCallback.
     */
    override fun stopUpdates() {
        client.removeLocationUpdates(locationCallback)
    }

    /**
     * No location request is added to this settings request. The answer reaches the listener
     * through CallbackWrapper.onComplete.
     */
    override fun checkLocationSettings(listener: BookmarkType) {
        LocationServices.getSettingsClient(context).checkLocationSettings(
            LocationSettingsRequest.Builder()
                .build()
        )
            .addOnCompleteListener(CallbackWrapper(listener))
    }
}
