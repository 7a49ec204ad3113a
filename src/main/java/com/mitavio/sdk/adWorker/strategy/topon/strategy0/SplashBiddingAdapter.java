/*
 * Handles an AnyThink client-to-server bid request for a splash slot by matching it to a bid
 * session in PreferenceStringFactory's shared session map. The placement id comes from the server
 * extras under "unit_id" and is saved for getNetworkPlacementId. A missing or inactive session is
 * reported as "bid failed". An active session gets a callback built from this adapter and the
 * listener, passed to its bidder through requestTopon. getBannerView returns null.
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

import app.ads3.PreferenceStringFactory;
import ads.BaseBidder;
import ads.BidSession;
import app.ads3.NetworkBidAdapter;

/**
 * 开屏广告C2S竞价适配器
 */
public final class SplashBiddingAdapter implements NetworkBidAdapter {

    /**
     * Only the failure paths in startBiddingRequest write this field, and they set it to false.
     */
    public boolean adReady;
    public String placementId;
    public final HashMap networkInfoMap;

    public SplashBiddingAdapter() {
        placementId = "";
        // The map holds one pair, "custom" to "admob", and every call to getNetworkInfoMap shares
        // this instance.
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
        // A missing "unit_id" becomes the empty string, and the lookup still runs with it. A value
        // that is not a String fails the cast with ClassCastException.
        Object unitId = serverExtra.get("unit_id");
        if (unitId == null) {
            unitId = "";
        }
        placementId = (String) unitId;
        
        BidSession session = (BidSession) ((HashMap) PreferenceStringFactory.instance.sessions).get(placementId);
        // A bid goes out only for a session that exists and is active. A null session and an
        // inactive session each get an immediate failure.
        if (session == null || session.active) {
            if (session == null) {
                adReady = false;
                if (biddingListener != null) {
                    ATBiddingResult fail = ATBiddingResult.fail("bid failed");
                    biddingListener.onC2SBiddingResultWithCache(fail, null);
                }
            } else {
                SplashAdapterStrategy0$startBiddingRequest$1 func = new SplashAdapterStrategy0$startBiddingRequest$1(this, biddingListener);
                BaseBidder bidder1 = session.bidder;
                if (bidder1 != null) {
                    // A session with no bidder ends the call with no listener callback.
                    bidder1.requestTopon(func);
                }
            }
        } else {
            adReady = false;
            if (biddingListener != null) {
                ATBiddingResult fail = ATBiddingResult.fail("bid failed");
                biddingListener.onC2SBiddingResultWithCache(fail, null);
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
