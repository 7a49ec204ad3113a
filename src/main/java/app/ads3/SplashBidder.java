/*
 * Wraps a splash adapter and answers client-side bid token requests from SplashBidRegistry.shared.
 * After the base class handles the request, it looks up the PendingBid under adUnitKey. If there
 * is no bid, or it is not available, ready is cleared and the listener is told the bid failed.
 * Otherwise the token is awaited through a callback that holds this bidder and the listener.
 * isAdReady reports the ready flag.
 */
package app.ads3;

import android.content.Context;

import com.mitavio.sdk.api.tradplusCustom.SplashAdapter;
import com.mitavio.sdk.la$a;
import com.tradplus.ads.base.adapter.TPBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public final class SplashBidder extends BidAdapterWrapper {
    public final String placementId;

    public SplashBidder(SplashAdapter splashAdapter, String str) {
        super(splashAdapter);
        this.placementId = str;
    }

    @Override
    public final void requestBid(Context context, Map map, Map map2, TPBaseAdapter.OnC2STokenListener onC2STokenListener) {
        PendingBid pendingBid;
        SplashBidder _this = this;
        super.requestBid(context, map, map2, onC2STokenListener);
        HashMap hashMap = (HashMap) SplashBidRegistry.shared.bids;
        String key = adUnitKey;
        pendingBid = (PendingBid) hashMap.get(key);
        if (pendingBid == null || !pendingBid.available) {
            ready = false;
            // The listener may be null, in which case a missing bid only clears ready.
            if (onC2STokenListener != null) {
                onC2STokenListener.onC2SBiddingFailed("", "bid failed");
            }
        } else {
            pendingBid.awaitToken(new la$a(_this, onC2STokenListener));
        }
    }

    @Override
    public final boolean isAdReady() {
        return ready;
    }
}
