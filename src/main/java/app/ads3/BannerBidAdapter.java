/*
 * Banner adapter for TradPlus client-to-server bidding. When asked for a bid token, it looks up
 * the registered Bidder for its adKey. If that Bidder is available, it starts a bid whose result
 * reaches the TradPlus listener through y1$a. Otherwise it marks itself not ready and reports a
 * failure.
 */
package app.ads3;

import android.content.Context;

import com.mitavio.sdk.api.tradplusCustom.BannerAdapter;
import com.mitavio.sdk.y1$a;
import com.tradplus.ads.base.adapter.TPBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public final class BannerBidAdapter extends BaseBidAdapter {
    public final String placementId;

    public BannerBidAdapter(BannerAdapter bannerAdapter, String str) {
        super(bannerAdapter);
        this.placementId = str;
    }

    @Override
    public final void requestBidToken(Context context, Map map, Map placements, TPBaseAdapter.OnC2STokenListener listener) {
        super.requestBidToken(context, map, placements, listener);
        // A missing key and an unavailable bidder both take the failure path below.
        Bidder bidder = (Bidder) ((HashMap) BidderRegistry.instance.bidders).get(this.adKey);
        if (bidder != null && bidder.available) {
            bidder.requestBid(new y1$a(this, listener));
            return;
        }
        this.ready = false;
        // With a null listener the failure is only recorded in ready.
        if (listener != null) {
            listener.onC2SBiddingFailed("", "bid failed");
        }
    }

    @Override
    public final boolean isAdReady() {
        // Returns the ready flag from the base adapter, which the failure path in requestBidToken
        // clears.
        return this.ready;
    }
}
