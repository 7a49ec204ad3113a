/*
 * Handles an AnyThink client-to-server bid request for an interstitial slot by finding a bid
 * session in PreferenceKeyFactory's shared session map. The lookup key comes from the local extras
 * under "h81m" rather than from the server extras. A missing or inactive session is answered with
 * "bid failed". An active session's bidder receives a callback built from this adapter and the
 * listener through requestToponStrategy. getBannerView returns null.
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

import app.ads3.PreferenceKeyFactory;
import ads.BaseBidder;
import ads.BidSession;
import app.ads3.NetworkBidAdapter;

/**
 * 插屏广告C2S竞价适配器
 */
public final class InterstitialBiddingAdapter implements NetworkBidAdapter {

    /**
     * Failure paths set this to false, and this class has no path that sets it to true.
     */
    public boolean adReady;
    public final String unitId;
    public String placementId;
    public final HashMap networkInfoMap;

    public InterstitialBiddingAdapter(String unitId) {
        this.unitId = unitId;
        placementId = "";
        // The map holds the single pair "custom" to "admob", and getNetworkInfoMap returns this
        // same instance.
        networkInfoMap = MapsKt.hashMapOf(new Pair<>("custom", "admob"));
    }

    @Override
    public boolean isAdReady() {
        return adReady;
    }

    @Override
    public View getBannerView() {
        return null;
    }

    @Override
    public void startBiddingRequest(Context context, Map serverExtra,
                                   Map localExtra, final ATBiddingListener biddingListener) {
        // A null localExtra map and a missing "h81m" key both end as the empty string. A value
        // that is not a String fails the cast with ClassCastException.
        String placementId = (String) (localExtra == null ? null : localExtra.get("h81m"));
        placementId = placementId == null ? "" : placementId;

        // The local variable shadows the field, so the lookup below reads this.placementId.
        this.placementId = placementId;

        final BidSession adRequestBasePid = (BidSession) ((HashMap) PreferenceKeyFactory.instance.sessions).get(this.placementId);
        // This guard returns early unless the session exists and is active.
        if (adRequestBasePid == null || !adRequestBasePid.active) {
            this.adReady = false;
            if (biddingListener != null) {
                ATBiddingResult fail = ATBiddingResult.fail("bid failed");
                biddingListener.onC2SBiddingResultWithCache(fail, null);
            }
            return;
        }

        InterstitialAdapterStrategy1$startBiddingRequest$1 func = new InterstitialAdapterStrategy1$startBiddingRequest$1(this, biddingListener);
        BaseBidder bidder1 = adRequestBasePid.bidder;
        if (bidder1 != null) {
            // If the session has no bidder, the method returns without notifying the listener.
            bidder1.requestToponStrategy(func);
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
