package app.ads3

import app.adapters.CallbackHub
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBRewardVideoHandler

/** Loads the adapter's Mintegral reward video: by its bid payload with the bidding handler, else with the plain one. */
class AdSessionLauncher(
    private val bidding: Boolean,
    private val adapter: RewardVideoAdapter,
    private val bid: String,
) {
    fun run() {
        val handlers = adapter.loadedPayload as CallbackHub? ?: return
        if (bidding) {
            (handlers.secondary as MBBidRewardVideoHandler?)?.loadFromBid(bid)
        } else {
            (handlers.primary as MBRewardVideoHandler?)?.load()
        }
    }
}
