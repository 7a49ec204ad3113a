/*
 * Handles an AnyThink client-to-server bid request for a rewarded slot by finding a bid session in
 * DefaultHeadersBuilder's shared session map. startBiddingRequest takes the placement from the
 * server extras under "unit_id" and saves it for getNetworkPlacementId. A null or inactive session
 * sends "bid failed" to the listener. An active session's bidder receives, through requestTopon, a
 * callback built from this adapter and the listener. getBannerView returns null.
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

import ads.DefaultHeadersBuilder;
import ads.BaseBidder;
import ads.BidSession;
import app.ads3.NetworkBidAdapter;

/**
 * 激励广告C2S竞价适配器
 */
public final class RewardBiddingAdapter implements NetworkBidAdapter {

    /**
     * startBiddingRequest sets this to false on both failure paths, and no code in this class sets
     * it to true.
     */
    public boolean adReady;
    public String placementId;
    public final HashMap networkInfoMap;

    public RewardBiddingAdapter() {
        placementId = "";
        // The map holds a single entry mapping "custom" to "admob", and the same instance is
        // returned from getNetworkInfoMap.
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
        // A missing "unit_id" becomes the empty string, which is still used as the key. A value
        // that is not a String throws ClassCastException here.
        Object unitId = serverExtra.get("unit_id");
        if (unitId == null) {
            unitId = "";
        }
        placementId = (String) unitId;
        
        BidSession session = (BidSession) ((HashMap) DefaultHeadersBuilder.instance.sessions).get(placementId);
        // Only an existing, active session leads to requestTopon. A null session and an inactive
        // session both produce an immediate failure.
        if (session == null || session.active) {
            if (session == null) {
                adReady = false;
                if (biddingListener != null) {
                    ATBiddingResult fail = ATBiddingResult.fail("bid failed");
                    biddingListener.onC2SBiddingResultWithCache(fail, null);
                }
            } else {
                RewardAdapterStrategy0$startBiddingRequest$1 func = new RewardAdapterStrategy0$startBiddingRequest$1(this, biddingListener);
                BaseBidder bidder1 = session.bidder;
                if (bidder1 != null) {
                    // If the session carries no bidder, the method returns and the listener is not
                    // called.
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
