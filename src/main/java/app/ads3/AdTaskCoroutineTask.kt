package app.ads3

import android.widget.RelativeLayout
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The interstitial adapter that loadInterstitial loads through the Google preloader (kind 8). */
typealias InterstitialAdapter = PreloadedInterstitialAdapter

/**
 * The ad tasks that R8 merged into one coroutine class; [kind] picks the body in AdTaskCoroutine.kt:
 * 4 the app-open load, 7 the TradPlus banner's attach, 8 the preloaded interstitial's load, 9, 10
 * and 13 a waterfall unit's load report (ConfigManager, BiddingManager, AdHandler).
 */
class AdTaskCoroutine(
    @JvmField val owner: Any?,
    @JvmField val arg: Any?,
    completion: Continuation<*>?,
    @JvmField val kind: Int,
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
        when (kind) {
            4 -> loadAppOpen(arg as String, owner as AppOpenAdHandler)
            7 -> attachBanner(owner as BannerScene, arg as RelativeLayout)
            8 -> loadInterstitial(arg as String, owner as InterstitialAdapter)
            // A unit's loaded session: its listener hears OM_SUCCESS for the session's placement
            // (as ads.HandlerFailCoroutine reports OM_FAILED).
            9, 10, 13 -> (owner as ads.BaseBidder).callbacks.eventListener
                ?.onEvent(ads.LoadState.OM_SUCCESS, (arg as AdMeasurementSession).adData.placement)
            else -> {}
        }
    }
}
