package app.adapters

import ads.AdCache
import ads.AdTracker
import ads.LoadListener
import app.ads3.InterstitialAd2
import app.core.AdUtils
import androidx.cardview.widget.CardView
import androidx.cardview.widget.CardViewShadow
import android.graphics.Rect
import com.anythink.core.api.ATAdInfo

/*
 * The TopOn interstitial listener role of MultiAdapter calls its adapter, the adapter's load checks
 * and its bid reporter under these names; each is the member or field of that meaning.
 */

/** The TopOn interstitial the adapter holds. */
val InterstitialAd2.interstitial: Any?
    get() = ad

/** The price of the adapter's last ad, for a TopOn AdMob ad that reports none. */
val InterstitialAd2.floorPrice: Double
    get() = price

/** TopOn's scene of the load, under which its loaded ids are kept. */
val InterstitialAd2.unitId: String
    get() = sceneId

/** TopOn's placement ("h81m", else the unit id). */
val InterstitialAd2.requestId: String
    get() = placementId

/** The unit's number ("IAD_PUB_<n>") its bids are recorded under. */
val InterstitialAd2.slot: Int
    get() = AdUtils.parseIadPubId(adUnitKey)

val InterstitialAd2.tracker: Any
    get() = reporter

val InterstitialAd2.cache: Any
    get() = loadController

fun InterstitialAd2.recordEcpm(price: Double) = updatePrice(price)

/** A custom (AdMob) source filled the placement: the session hears of it. */
fun InterstitialAd2.reportCustomSource(id: String) = listener.onPlacementReady(id)

/** Lets go of the ad after a load that cannot be used. */
fun InterstitialAd2.release() = loadAd()

fun InterstitialAd2.markShown() = markViewed()

/** The ad was seen: the session hears of the impression and its revenue. */
fun InterstitialAd2.notifyShown(impression: ads.AdImpression) {
    notifyShown()
    listener.onRevenueReported(impression.payload)
}

fun InterstitialAd2.notifyShowFailed(code: Int, message: String?) = notifyError(code, message)

fun AdTracker.onLoaded(slot: Int, info: ATAdInfo, bid: Double) = recordAnyThinkBid(slot, info, bid)

fun AdTracker.onShown(info: ATAdInfo?, price: Double) = compareAnyThinkPrice(info, price)

/** The loaded ad goes through the header-bid checks before the adapter reports it loaded. */
fun AdCache.put(unitId: String?, sceneId: String, ad: Any?, info: ATAdInfo, requestId: String, price: Double, listener: LoadListener, onLoaded: () -> Unit) =
    loadHeaderBidAd(unitId, sceneId, ad, info, requestId, price, listener, onLoaded)

/** An impression was counted: the pending report goes out. */
fun AdCache.release() = onImpression()

/** CardView's shadow bounds and content padding. */
val CardView.w: Rect
    get() = CardViewShadow.shadowBounds(this)

val CardView.v: Rect
    get() = CardViewShadow.contentPadding(this)
