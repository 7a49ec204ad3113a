package adcallback

import admodel.OmStatus
import admodel.SessionParams

/** Hears how a measurement (OM) start or bid load ended: its state and, on success, the session's parameters. */
interface BidCallback {
    fun onOmResult(status: OmStatus, params: SessionParams?)
}
