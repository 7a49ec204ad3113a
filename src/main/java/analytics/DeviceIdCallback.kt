package analytics

/** The answer of a device id lookup: the id (limited says whether ad tracking is limited), or the error. */
interface DeviceIdCallback {
    fun onResult(limited: Boolean, deviceId: String?)

    fun onError(message: String?)
}
