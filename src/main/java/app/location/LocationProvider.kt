package app.location

import android.app.Activity
import app.adapters.ActionDispatcher
import app.download.list.ViewActionHandler
import app.settings.BookmarkType

/** A source of position updates: the fused provider, or the platform's LocationManager. */
interface LocationProvider {
    fun startUpdates(activity: Activity, positionChangedCallback: ViewActionHandler, errorCallback: ActionDispatcher)

    fun stopUpdates()

    fun checkLocationSettings(listener: BookmarkType)
}
