/*
 * Connects an AnyThink client-to-server bid request for a banner slot to a bid session held in
 * ItemFactory's shared session map. startBiddingRequest reads the placement from the server extras
 * and looks up its session. It then either reports "bid failed" at once or passes a callback to
 * the session's bidder through requestTopon. That callback receives this adapter and the context,
 * so isAdReady and getBannerView return whatever ends up in adReady and bannerView.
 */
package com.mitavio.sdk.adWorker.strategy.topon.strategy0;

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
     * Every failure path below sets this to false, and nothing in this class sets it to true.
     */
    public boolean adReady;
    public String placementId;
    public final HashMap networkInfoMap;
    public View bannerView;

    public BannerBiddingAdapter() {
        placementId = "";
        // The map holds one entry, "custom" mapped to "admob", and getNetworkInfoMap returns this
        // same instance on every call.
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
        // A missing "unit_id" becomes the empty string, and that string is then used as the lookup
        // key. A value that is not a String fails the cast with ClassCastException.
        Object obj = map.get("unit_id");
        if (obj == null) {
            obj = "";
        }
        placementId = (String) obj;
        final BidSession bidSession = (BidSession) ((HashMap) ItemFactory.instance.sessions).get(placementId);
        // A bid is requested only when the session exists and is active. A null session and an
        // inactive session both get an immediate failure result.
        if (bidSession == null || bidSession.active) {
            if (bidSession == null) {
                adReady = false;
                if (aTBiddingListener != null) {
                    aTBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("bid failed"), null);
                }
            } else {
                final BannerAdapterStrategy0$startBiddingRequest$1 callback = new BannerAdapterStrategy0$startBiddingRequest$1(this, context, aTBiddingListener);
                final BaseBidder bidder = bidSession.bidder;
                if (bidder != null) {
                    // If the session has no bidder, the method returns without calling the
                    // listener.
                    bidder.requestTopon(callback);
                }
            }
        } else {
            adReady = false;
            if (aTBiddingListener != null) {
                aTBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("bid failed"), null);
            }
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
