package app.ads3

import adcallback.BidCallback
import android.content.Context
import app.galvezo.GalveZoBase

/** The measurement SDK's start request that GalveZoBase.initAds hands the launcher: the unit, its flag and who hears the result. */
class OmStartRequest(@JvmField val owner: GalveZoBase, @JvmField val flag: Boolean, @JvmField val callback: BidCallback)

/** The start request under the name GalveZoBase builds it by (R8 gave it AdSource's import). */
fun AdSource(owner: GalveZoBase, flag: Boolean, callback: BidCallback) = OmStartRequest(owner, flag, callback)

/** Starts the measurement SDK (SdkInitializer.launcher); none is set here, so starts report OM_FAILED. */
interface SdkLauncher {
    fun start(context: Context, request: OmStartRequest, extra: Any?)
}
