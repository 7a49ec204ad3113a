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
}
