/*
 * Handles an AnyThink client-to-server bid request for a splash slot by finding a bid session in
 * PreferenceStringFactory's shared session map. The placement key is read from the local extras
 * under "h81m". A missing or inactive session is answered with "bid failed". An active session's
 * bidder receives a callback built from this adapter and the listener through
 * requestToponStrategy. getBannerView returns null for this format.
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

import app.ads3.PreferenceStringFactory;
import ads.BaseBidder;
import ads.BidSession;
import app.ads3.NetworkBidAdapter;

/**
 * 开屏广告C2S竞价适配器
 */
public final class SplashBiddingAdapter implements NetworkBidAdapter {

    /**
     * Both failure branches set this to false, and nothing in this class sets it to true.
     */
    public boolean adReady;
    public final String unitId;
    public String placementId;
    public final HashMap networkInfoMap;

    public SplashBiddingAdapter(String unitId) {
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
        // A null localExtra map or a missing "h81m" key becomes the empty string. A value that is
        // not a String throws ClassCastException at this cast.
        String placementId = (String) (localExtra == null ? null : localExtra.get("h81m"));
        placementId = placementId == null ? "" : placementId;

        // The local variable shadows the field, so the lookup below reads this.placementId.
        this.placementId = placementId;

        final BidSession adRequestBasePid = (BidSession) ((HashMap) PreferenceStringFactory.instance.sessions).get(this.placementId);
        // This guard fails the bid unless the session exists and is active.
        if (adRequestBasePid == null || !adRequestBasePid.active) {
            this.adReady = false;
            if (biddingListener != null) {
                ATBiddingResult fail = ATBiddingResult.fail("bid failed");
                biddingListener.onC2SBiddingResultWithCache(fail, null);
            }
            return;
        }

        SplashAdapterStrategy1$startBiddingRequest$1 func = new SplashAdapterStrategy1$startBiddingRequest$1(this, biddingListener);
        BaseBidder bidder1 = adRequestBasePid.bidder;
        if (bidder1 != null) {
            // If the session has no bidder, the listener receives nothing from this call.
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
