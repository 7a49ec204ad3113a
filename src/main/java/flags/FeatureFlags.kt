package flags

/**
 * Switches the main screen reads. Nothing in the program turns the refresh switch on, so the
 * passive-open reason for the resume ad stays off.
 */
object FeatureFlags {
    var refreshEnabled = false

    fun isRefreshEnabled(): Boolean = refreshEnabled
}
