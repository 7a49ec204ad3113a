/*
 * Two suspend helpers that wait a short fixed delay and then push bid details or the extracted
 * price from an ATAdInfo to a SplashAdAdapter.
 */
package app.ads3

import com.anythink.core.api.ATAdInfo
import app.ads3.mapper.AdInfoMapper
import kotlinx.coroutines.delay

internal suspend fun reportBidding(
    owner: SplashAdAdapter,
    adInfo: ATAdInfo
) {
    delay(100L)
    // Only the value 1 counts as header bidding.
    val isHeaderBidding = adInfo.isHeaderBiddingAdsource() == 1
    val adsourceId = adInfo.getAdsourceId()
    val networkFirmId = adInfo.getNetworkFirmId()
    val bidPayload = owner.bidPayload
    (owner.eventListener as BidReporter).reportBid(
        adsourceId,
        networkFirmId,
        bidPayload,
        isHeaderBidding
    )
}

internal suspend fun reportSplashPrice(
    owner: SplashAdAdapter,
    adInfo: ATAdInfo
) {
    delay(30L)
    val splash = owner.splashAd
    if (splash != null) {
        val price = AdInfoMapper.extractPrice(splash, adInfo, "c")
        owner.ecpm = price
        owner.updatePrice(price, 4)
    } else {
        // Without a splash ad, the price is reported as 0.0 and ecpm is left unchanged.
        owner.updatePrice(0.0, 4)
    }
}
