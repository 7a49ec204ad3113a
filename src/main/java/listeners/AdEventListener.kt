package listeners

import admodel.AdInfo
import network.Response

/** A full-screen ad's show events: displayed, clicked, display failed, hidden, load failed, revenue paid. */
interface AdEventListener {
    fun onAdDisplayed(ad: AdInfo)

    fun onAdClicked(ad: AdInfo)

    fun onAdDisplayFailed(ad: AdInfo, error: Response)

    fun onAdHidden(ad: AdInfo)

    fun onAdLoadFailed(ad: AdInfo, code: Int)

    fun onAdRevenuePaid(revenue: Double, ad: AdInfo)
}
