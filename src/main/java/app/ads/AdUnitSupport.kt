package app.ads

import adkit.AdLoadTracker
import adkit.AdStatusListener
import ads.AdImpression
import app.ads3.AdAdapterBase
import app.ads3.AdLoader
import app.ads3.InterstitialAd2
import app.ads3.RewardVideoLoader

/*
 * The TradPlus and TopOn listener roles of Dispatcher and SharedState call their units under these
 * names; each is the unit's own member or field of that meaning.
 */

/** An impression was counted: the loader's pending report goes out. */
fun AdLoader.reportClosed() = onImpression()

/** The impression's value goes to the session as revenue. */
fun AdAdapterBase.reportRevenue(impression: AdImpression) = listener.onRevenueReported(impression.payload)

/** The ad was seen: the session hears of the impression and its revenue. */
fun AdAdapterBase.notifyImpression(impression: AdImpression) {
    notifyImpression()
    reportRevenue(impression)
}

fun AdAdapterBase.markShown() = markViewed()

fun AdAdapterBase.notifyShowFailed(code: Int, message: String?) = notifyError(code, message)

fun AdAdapterBase.setEcpm(ecpm: Double) = setPrice(ecpm)

/** The interstitial's TradPlus key (its placement): free to load again once shown. */
fun InterstitialAd2.resetShowState() = removeFromCache()

/** Lets go of the interstitial's ad after a load that cannot be used. */
fun InterstitialAd2.resetLoad() = loadAd()

val InterstitialAd2.loadKey: String
    get() = placementId

val InterstitialAd2.placement: String
    get() = placementId

val InterstitialAd2.sceneName: String
    get() = sceneId

val InterstitialAd2.slotKey: String
    get() = adUnitKey

val InterstitialAd2.unitId: String
    get() = adUnitKey

val InterstitialAd2.adFormat: Int
    get() = format

val InterstitialAd2.loadTracker: AdLoadTracker
    get() = AdLoadTracker

/** The TopOn rewarded video the loader holds. */
val RewardVideoLoader.rewardVideoAd: Any?
    get() = ad

fun RewardVideoLoader.setAd(value: Any?) {
    ad = value
}

/** The price of the loader's last ad, for a TopOn AdMob ad that reports none. */
val RewardVideoLoader.fallbackEcpm: Double
    get() = price

/** TopOn's placement ("h81m", else the unit id) and scene ("bukm") of the load. */
val RewardVideoLoader.placementId: String
    get() = extraInfo

val RewardVideoLoader.sceneName: String
    get() = config

val RewardVideoLoader.slotKey: String
    get() = unitId

/** The reward's status (1: earned) goes to the session. */
val RewardVideoLoader.statusListener: AdStatusListener
    get() = AdStatusListener { listener.onStatusChanged(it) }

/** The bid of the unit ("IAD_PUB_<n>"), recorded under its number. */
fun app.ads3.BiddingReporter.recordTradPlusBid(unitId: String, info: com.tradplus.ads.base.bean.TPAdInfo?, ecpm: Double) =
    recordTradPlusBid(app.core.AdUtils.parseIadPubId(unitId), info, ecpm)

fun app.ads3.BiddingReporter.recordAnyThinkBid(unitId: String, info: com.anythink.core.api.ATAdInfo, ecpm: Double) =
    recordAnyThinkBid(app.core.AdUtils.parseIadPubId(unitId), info, ecpm)
