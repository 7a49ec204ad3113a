/*
 * Connects an AnyThink client-to-server bid request for a banner slot to a bid session in
 * ItemFactory's shared session map. Unlike the "unit_id" lookup in the other package, the
 * placement id here comes from the local extras under "h81m". A missing or inactive session gets
 * "bid failed". An active session's bidder receives, through requestToponStrategy, a callback
 * built from this adapter, the context and the listener. That callback can reach adReady and
 * bannerView through this adapter.
 */
package com.mitavio.sdk.adWorker.strategy.topon.strategy1;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import ads.BaseBidder;
import ads.BidSession;
import app.ads3.ItemFactory;
import app.ads3.NetworkBidAdapter;

public final class BannerBiddingAdapter implements NetworkBidAdapter {

    /**
     * Cleared on each failure and never set to true in this class.
     */
    public boolean adReady;
    public final String unitId;
    public String placementId;

    public final HashMap networkInfoMap;
    public View bannerView;

    public BannerBiddingAdapter(String msgId) {
        this.unitId = msgId;
        this.placementId = "";
        // The map holds one pair, "custom" to "admob", and getNetworkInfoMap returns this instance
        // on each call.
        networkInfoMap = MapsKt.hashMapOf(new Pair<>("custom", "admob"));
    }

    @Override
    public boolean isAdReady() {
        return adReady;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void startBiddingRequest(final Context context, Map map, Map map2, final ATBiddingListener aTBiddingListener) {

        // A null local-extras map or a missing "h81m" key both give the empty string, which is
        // still used as the key. A value that is not a String throws ClassCastException.
        String localValue = (String) (map2 == null ? null : map2.get("h81m"));
        if (localValue == null) {
            localValue = "";
        }

        this.placementId = localValue;
        final BidSession bidSession = (BidSession) ((HashMap) ItemFactory.instance.sessions).get(this.placementId);
        // This early return covers both a missing session and an inactive one, so the rest of the
        // method runs only for an active session.
        if (bidSession == null || !bidSession.active) {
            adReady = false;
            if (aTBiddingListener != null) {
                aTBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("bid failed"), null);
            }
            return;
        }

        final BannerAdapterStrategy1$startBiddingRequest$1 info = new BannerAdapterStrategy1$startBiddingRequest$1(this, context, aTBiddingListener);
        final BaseBidder bidder = bidSession.bidder;
        if (bidder != null) {
            // Without a bidder, the method ends and the listener is never called.
            bidder.requestToponStrategy(info);
        }
    }

    @Override
    public HashMap getNetworkInfoMap() {
        return networkInfoMap;
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }
}
