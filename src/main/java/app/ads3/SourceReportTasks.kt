package app.ads3

import bidding.BidCallback
import com.anythink.core.api.ATAdInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** Runs [block] as the coroutine body that CoroutineLauncher.launch is handed. */
abstract class SourceReportTask : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    abstract val block: suspend CoroutineScope.() -> Unit

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (block as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
}

/** A TopOn splash's AdMob (network type 4) source: kind 0 its attempt (reportBidding), 1 its price (reportSplashPrice). */
class BiddingReportCoroutine(
    owner: SplashAdAdapter,
    adInfo: ATAdInfo,
    completion: Continuation<Any?>?,
    kind: Int
) : SourceReportTask() {
    override val block: suspend CoroutineScope.() -> Unit = {
        if (kind == 0) reportBidding(owner, adInfo) else reportSplashPrice(owner, adInfo)
    }
}

/** A TopOn interstitial's AdMob (network type 4) source: kind 0 its attempt is tracked, 1 its bid fills at its eCPM. */
class InterstitialReportCoroutine(
    owner: InterstitialAd2,
    adInfo: ATAdInfo,
    completion: Continuation<Any?>?,
    kind: Int
) : SourceReportTask() {
    override val block: suspend CoroutineScope.() -> Unit = {
        if (kind == 0) {
            delay(100L)
            (owner.tracker as AdSourceTracker).trackAttempt(
                adInfo.getAdsourceId(), adInfo.getNetworkFirmId(), owner.placementId, adInfo.isHeaderBiddingAdsource() == 1
            )
        } else {
            delay(30L)
            owner.onBidFilled(adInfo.getEcpm(), 4)
        }
    }
}

/** A TopOn native (kind 0), rewarded (2) or banner (8) adapter's AdMob (network type 4) source: its bid fills at its eCPM. */
class AdSourceReportCoroutine(
    loader: BidCallback,
    adInfo: ATAdInfo,
    completion: Continuation<Any?>?,
    kind: Int
) : SourceReportTask() {
    override val block: suspend CoroutineScope.() -> Unit = {
        delay(30L)
        loader.onBidFilled(adInfo.getEcpm(), 4)
    }
}
