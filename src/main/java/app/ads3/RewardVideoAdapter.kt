/*
 * Loads one reward video ad along one of two paths picked by the variant. Variant 0 records the
 * unit id and rejects the load when platform 14's MintegralBidder is missing or already has an
 * active request for that id. It then picks a bidding or plain MBridge handler by whether the map
 * carries a bid payload, stores it in a CallbackHub as loadedPayload, and starts an
 * AdSessionLauncher on the main dispatcher. Other variants store a preload id as loadedPayload and
 * pass it to RewardedPreloadAdapter, and isAdUnavailable reads availability back from
 * RewardedAdPreloader.
 */
package app.ads3

import app.adapters.CallbackHub
import com.google.android.gms.ads.rewarded.RewardedAdPreloader
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reward video adapter. Variant 0 loads through platform 14 with the MBridge reward video
 * handlers; any other variant loads through the Google rewarded ad preloader.
 */
class RewardVideoAdapter(delegate: DelegatingAdapter, private val variant: Int) : AdAdapterBase(delegate) {
    /**
     * Unit id of the latest load. destroy removes it from the active requests, and isAdUnavailable
     * passes it to the preloader.
     */
    private var pendingSlotId: String? = null
    /**
     * Holds a CallbackHub of handlers for variant 0 and a preload id String for the other
     * variants, and the casts in destroy and load rely on that split.
     */
    var loadedPayload: Any? = null

    /** The unit id and loaded ad as the rewarded session clears them before a bidding load. */
    @JvmField var adId: String = ""
    @JvmField var loadedAd: Any? = null

    // Variant 0 drops the pending request and detaches the handlers' listeners
    override fun destroy() {
        if (variant == 0) {
            val slotId = pendingSlotId
            if (slotId != null) {
                (AdManager2.getAdapter(14) as? MintegralBidder)?.activeRequests?.remove(slotId)
            }
            // In a CallbackHub, primary is read as the plain handler and secondary as the bidding
            // handler, which matches how load fills the two slots.
            val sessionScope = this.loadedPayload as CallbackHub?
            if (sessionScope != null) {
                (sessionScope.primary as MBRewardVideoHandler?)?.setRewardVideoListener(null)
                (sessionScope.secondary as MBBidRewardVideoHandler?)?.setRewardVideoListener(null)
            }
            this.loadedPayload = null
        }
    }

    /**
     * Variant 0 never reports the ad as unavailable, whatever its load state.
     */
    override fun isAdUnavailable(): Boolean =
        if (variant == 0) false else !RewardedAdPreloader.isAdAvailable(this.pendingSlotId)

    override fun show() {}

    override fun load(adUnitId: String, map: HashMap<String, Any?>) {
        when (variant) {
            0 -> {
                // Stored before the duplicate check below, so that check looks up this same unit
                // id.
                pendingSlotId = adUnitId
                val metaMax = map["h81m"] is String

                // A missing platform 14 adapter fails the load with -10007 before any handler is
                // built.
                val platformAdapter = AdManager2.instance.getAdapter(14) as? MintegralBidder
                if (platformAdapter == null) {
                    notifyLoadFailed(-10007, "load video exception, platformId= 14 error: adPlatform error adId: $adUnitId")
                    return
                }

                // True only when the adapter exists and its activeRequests already contain this
                // unit id; a null adapter or null set counts as not loading.
                val alreadyBeing = pendingSlotId?.let { (AdManager2.getAdapter(14) as? MintegralBidder)?.activeRequests?.contains(it) } == true
                if (alreadyBeing) {
                    notifyLoadFailed(-10007, "load video exception, platformId= 14 error: ad has loaded adId: $adUnitId")
                    return
                }

                val currentActivity = AppContextHolder.getContext()
                // A missing key gives "" and so the plain handler; any non-blank value, for
                // example "abc", selects the bidding handler and is passed on as the bid.
                val rawBid = map["XJXTZXT7"]?.toString() ?: ""
                val preloaded = rawBid.isBlank().not()

                // a bid payload selects the bidding handler
                if (preloaded) {
                    val handler = MBBidRewardVideoHandler(currentActivity, "", adUnitId)
                    // The shared mute flag maps to 1 when muted and 2 otherwise.
                    handler.playVideoMute(if (AppContextHolder.muteVideo) 1 else 2)
                    handler.setRewardVideoListener(AdCallback(this, 26))
                    handler.setRewardPlus(true)
                    // The bidding handler goes in secondary and primary stays null, so destroy
                    // detaches exactly one listener.
                    this.loadedPayload = CallbackHub(null, null).apply {
                        primary = null
                        secondary = handler
                    }
                } else {
                    val handler = MBRewardVideoHandler(currentActivity, "", adUnitId)
                    handler.playVideoMute(if (AppContextHolder.muteVideo) 1 else 2)
                    handler.setRewardVideoListener(AdCallback(this, 26))
                    handler.setRewardPlus(true)
                    this.loadedPayload = CallbackHub(null, null).apply {
                        primary = handler
                        secondary = null
                    }
                }

                // The session gets the same preloaded flag and raw bid that chose the handler
                // above.
                CoroutineScope(Dispatchers.Main).launch {
                    AdSessionLauncher(preloaded, this@RewardVideoAdapter, rawBid).run()
                }
            }

            else -> {
                this.pendingSlotId = adUnitId

                // the preload id comes from "h81m" and falls back to the ad unit id
                val metaMax = map["h81m"]?.toString() ?: adUnitId
                // Example: with no "h81m" entry and unit id "u1", the preload id and loadedPayload
                // are both "u1".
                this.loadedPayload = metaMax

                if (AppContextHolder.getContext() != null) {
                    try {
                        val listener = PreloadResultListener(2, this, adUnitId)
                        // The String cast holds because the line above has just stored a String.
                        RewardedPreloadAdapter.INSTANCE.preload(this.loadedPayload as String, adUnitId, listener)
                    } catch (e: Exception) {
                        notifyLoadFailed(-10007, "ERROR_LOAD_EXCEPTION")
                    }
                } else {
                    // Without an app context, no preload is attempted and the load fails with
                    // -10008.
                    notifyLoadFailed(-10008, "ERROR_LOAD_NULL")
                }
            }
        }
    }
}
