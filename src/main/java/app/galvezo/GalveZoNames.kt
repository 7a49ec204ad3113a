package app.galvezo

import adcallback.BidCallback
import admodel.OmStatus
import tasks.TaskHolder

/** The unit's own measurement start when no launcher is set (GalveZoBase.initAds): there is no SDK to start, so it fails. */
fun TaskHolder.initialize(flag: Boolean, callback: BidCallback) = callback.onOmResult(OmStatus.OM_FAILED, null)
