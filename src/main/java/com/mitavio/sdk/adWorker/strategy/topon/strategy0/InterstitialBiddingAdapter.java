/*
 * Handles an AnyThink client-to-server bid request for an interstitial slot by matching it to a
 * bid session in PreferenceKeyFactory's shared session map. The placement id comes from the server
 * extras under "unit_id" and is kept for getNetworkPlacementId. A null or inactive session is
 * reported to the listener as "bid failed". An active session gets a callback built from this
 * adapter and the listener, which is handed to the session's bidder through requestTopon.
 * getBannerView returns null for this format.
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
import app.ads3.PreferenceKeyFactory;
import app.ads3.NetworkBidAdapter;

/**
 * 插屏广告C2S竞价适配器
 */
public final class InterstitialBiddingAdapter implements NetworkBidAdapter {

    /**
     * Failure paths in startBiddingRequest set this to false, and nothing in this class sets it to
     * true.
     */
    public boolean adReady;
    public String placementId;
    public final HashMap networkInfoMap;

    public InterstitialBiddingAdapter() {
        placementId = "";
        // The map holds the single pair "custom" to "admob", and callers of getNetworkInfoMap
        // share this instance.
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
        // A missing key becomes the empty string, which is still used as a lookup key. A value
        // that is not a String throws ClassCastException at the cast.
        Object unitId = serverExtra.get("unit_id");
        if (unitId == null) {
            unitId = "";
        }
        placementId = (String) unitId;
        
        final BidSession session = (BidSession) ((HashMap) PreferenceKeyFactory.instance.sessions).get(placementId);
        // Three cases: no session fails, an active session bids, and an inactive session falls to
        // the else branch and fails.
        if (session == null || session.active) {
            if (session == null) {
                adReady = false;
                if (biddingListener != null) {
                    ATBiddingResult fail = ATBiddingResult.fail("bid failed");
                    biddingListener.onC2SBiddingResultWithCache(fail, null);
                }
            } else {
                InterstitialAdapterStrategy0$startBiddingRequest$1 func = new InterstitialAdapterStrategy0$startBiddingRequest$1(this, biddingListener);
                BaseBidder bidder1 = session.bidder;
                if (bidder1 != null) {
                    // A session without a bidder leaves the listener uncalled.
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
