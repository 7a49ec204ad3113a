/*
 * Reports an interstitial load outcome to its InterstitialAdapter2 and works out the price the
 * loaded ad is tracked with. A failure records any positive bid through PriceStore.recordMax, then
 * passes code and message on. A load from the "Custom Event" source or one specific source id is
 * turned into failure -10007; otherwise the ad, its source id and response are stored, and the
 * price goes to the tracker.
 */
package app.ads3

import com.bumptech.glide.c_2
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    val loader: InterstitialAdapter2,
    val adUnitId: String
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val currentBid = loader.bidPrice
        if (currentBid > 1e-9) {
            PriceStore.recordMax(currentBid, adUnitId)
        }
        loader.onLoadFailed(loadAdError.code, loadAdError.message)
    }

    override fun onAdLoaded(loadedAd: InterstitialAd) {
        val loadedAdapterResponseInfo = loadedAd.responseInfo.loadedAdapterResponseInfo

        if (loadedAdapterResponseInfo != null &&
            (loadedAdapterResponseInfo.adSourceName == "Custom Event" ||
             loadedAdapterResponseInfo.adSourceId == "18351550913290782395")) {
            loader.onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION")
            return
        }

        loader.interstitialAd = loadedAd
        loader.adSourceId = loadedAd.responseInfo?.loadedAdapterResponseInfo?.adSourceId ?: ""
        loader.queue.recordResponse(adUnitId, loader.adSourceId, loadedAd.responseInfo)

        var finalMax = loader.queue.lastPrice as Double?
        if (finalMax == null) {
            finalMax = AdInfoStore.getAverage(adUnitId)
        }

        val currentBid = loader.bidPrice
        // Values at or below 1e-9 count as no price, and the larger of bid and reference price
        // wins: bid 2.5 with a queue price of 1.8 gives 2.5, no bid with an average of 1.8 gives
        // 1.8, and with neither, 0.0 is reported without calling updatePrice.
        val calculatedValue = if (currentBid > 1e-9) {
            PriceStore.recordMin(currentBid, adUnitId)
            loader.priceFloor = c_2.a(loader.bidPrice)

            val bidValue = loader.bidPrice
            if (bidValue > finalMax) {
                loader.updatePrice(bidValue)
                bidValue
            } else {
                loader.updatePrice(finalMax)
                finalMax
            }
        } else if (finalMax > 1e-9) {
            loader.updatePrice(finalMax)
            finalMax
        } else {
            0.0
        }

        val displayId = loader.dispatchId
        val reqId = loader.adSourceId
        val bidResp = loader.bidResponse

        loader.tracker.onLoaded(adUnitId, displayId, loadedAd, reqId, bidResp, calculatedValue, loader)
    }
}
