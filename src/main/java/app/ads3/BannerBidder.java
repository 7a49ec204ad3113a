/*
 * Wraps a banner adapter and answers client-side bid token requests from a shared registry of
 * pending bids. After the base class handles the request, it looks up the PendingBid stored under
 * adUnitKey in BannerBidRegistry.shared. If there is no bid, or it is not available, ready is
 * cleared and the listener is told the bid failed. Otherwise the token is awaited through a
 * callback that holds this bidder and the listener. isAdReady reports the ready flag.
 */
package app.ads3;

import android.content.Context;

import com.mitavio.sdk.api.tradplusCustom.BannerAdapter;
import com.mitavio.sdk.x1$a;
import com.tradplus.ads.base.adapter.TPBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public final class BannerBidder extends BidAdapterWrapper {
    public final String placementId;

    public BannerBidder(BannerAdapter bannerAdapter, String str) {
        super(bannerAdapter);
        this.placementId = str;
    }

    @Override
    public final void requestBid(Context context, Map map, Map map2, TPBaseAdapter.OnC2STokenListener onC2STokenListener) {
        PendingBid pendingBid;
        BannerBidder _this = this;
        super.requestBid(context, map, map2, onC2STokenListener);
        HashMap hashMap = (HashMap) BannerBidRegistry.shared.bids;
        String key = adUnitKey;
        pendingBid = (PendingBid) hashMap.get(key);
        if (pendingBid == null || !pendingBid.available) {
            ready = false;
            // The listener may be null, in which case a missing bid only clears ready.
            if (onC2STokenListener != null) {
                onC2STokenListener.onC2SBiddingFailed("", "bid failed");
            }
        } else {
            pendingBid.awaitToken(new x1$a(_this, onC2STokenListener));
        }
    }

    @Override
    public final boolean isAdReady() {
        return ready;
    }
}
