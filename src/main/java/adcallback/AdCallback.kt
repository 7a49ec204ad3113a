package adcallback

import admodel.SessionParams

/**
 * An ad session's show listener (AdMeasurementSession.listener): the session's start and end, a failed show
 * (the error as the session reports it) and the ad's value.
 */
interface AdCallback {
    fun onSessionStarted(params: SessionParams) {}

    fun onSessionEnded(params: SessionParams) {}

    fun onShowFailed(params: SessionParams, error: Any?) {}

    fun onRevenue(value: Double, params: SessionParams) {}

    /** The session's place in its waterfall was set (index in params). */
    fun onSessionUpdated(params: SessionParams) {}

    /** A step of the session, by its index. */
    fun onSessionEvent(params: SessionParams, index: Int) {}
}
