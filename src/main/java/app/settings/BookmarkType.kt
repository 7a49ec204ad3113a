package app.settings

import app.location.ErrorCode

/** Hears whether location services can be used, as a location provider's settings check tells. */
fun interface BookmarkType {
    fun onStatus(enabled: Boolean, error: ErrorCode)
}
