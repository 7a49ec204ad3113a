package app.locator

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Message
import androidx.core.location.LocationManagerCompat
import app.adapters.ActionDispatcher
import app.download.list.ViewActionHandler
import app.handlers.MessageHandler
import app.location.ErrorCode
import app.location.LocationHelper
import app.location.LocationProvider
import java.lang.ref.WeakReference

/**
 * One request for a position: it starts the provider's updates and ends at the first position,
 * the first error or the timeout (message 1), whichever comes first.
 */
class RequestBuilder {

    var provider: LocationProvider? = null

    /** Set once the request has ended; later results are dropped. */
    val doneFlag = BooleanArray(1)

    val handler = MessageHandler { message: Message ->
        if (message.what == 1) timeoutCallback?.invoke(ErrorCode.PERMISSION_TIME_OUT)
        true
    }

    private var timeoutCallback: ActionDispatcher? = null

    /** Stops the provider's updates. */
    fun release() {
        provider?.stopUpdates()
    }

    /**
     * Asks [activity]'s provider for a position. [onLocation] gets the first one; [onError] gets
     * the error, and a timeout after [TIMEOUT_MS] when [withTimeout] is set.
     */
    fun requestLocation(activity: Activity, withTimeout: Boolean, onLocation: (Location) -> Unit, onError: (Any?) -> Any?) {
        doneFlag[0] = false
        val provider = LocationHelper.provider(activity).also { provider = it }
        val error = ActionDispatcher(15, this, onError)
        timeoutCallback = error
        if (withTimeout) handler.sendEmptyMessageDelayed(1, TIMEOUT_MS)
        provider.startUpdates(activity, ViewActionHandler(this, onLocation, error, 99), error)
    }

    companion object {
        const val TIMEOUT_MS = 15000L

        @JvmStatic
        fun isLocationEnabled(context: Context): Boolean =
            LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

        /** The error handler of a screen: it retries, reports a timeout or opens the settings. */
        @JvmStatic
        fun errorHandler(activity: Activity, callback: (ErrorCode?) -> Any?) = ActionDispatcher(99, WeakReference(activity), callback)
    }
}
