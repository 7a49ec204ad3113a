/*
 * Handles an AnyThink client-to-server bid request for a native slot by looking up a bid session
 * in PreferenceFactory's shared session map. The placement id is taken from the server extras
 * under "unit_id". A null or inactive session is answered with "bid failed". An active session's
 * bidder receives, through requestTopon, a callback built from this adapter and the listener.
 * There is no readiness flag or view here: isAdReady always returns false and getBannerView
 * returns null.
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
import app.ads3.PreferenceFactory;
import app.ads3.NetworkBidAdapter;

/**
 * 原生广告C2S竞价适配器
 */
public final class NativeBiddingAdapter implements NetworkBidAdapter {

    public String placementId;
    public final HashMap networkInfoMap;

    public NativeBiddingAdapter() {
        placementId = "";
        // The map holds one pair, "custom" to "admob", and getNetworkInfoMap returns this same
        // instance each time.
        networkInfoMap = MapsKt.hashMapOf(new Pair<>("custom", "admob"));
    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public View getBannerView() {
        return null;
    }

    @Override
    public void startBiddingRequest(Context context, Map serverExtra, 
                                   Map localExtra, final ATBiddingListener biddingListener) {
        // A missing key is replaced by the empty string, which is then looked up like any other
        // id. A value that is not a String throws ClassCastException.
        Object unitId = serverExtra.get("unit_id");
        if (unitId == null) {
            unitId = "";
        }
        placementId = (String) unitId;
        
        final BidSession session = (BidSession) ((HashMap) PreferenceFactory.instance.sessions).get(placementId);
        // Only a present, active session reaches the bidder. A null or inactive session fails at
        // once, and unlike the other formats no ready flag is cleared.
        if (session == null || session.active) {
            if (session == null) {
                if (biddingListener != null) {
                    ATBiddingResult fail = ATBiddingResult.fail("bid failed");
                    biddingListener.onC2SBiddingResultWithCache(fail, null);
                }
            } else {
                NativeAdapterStrategy0$startBiddingRequest$1 func = new NativeAdapterStrategy0$startBiddingRequest$1(this, biddingListener);
                BaseBidder bidder1 = session.bidder;
                if (bidder1 != null) {
                    // When the session has no bidder, no result is sent to the listener.
                    bidder1.requestTopon(func);
                }
            }
        } else {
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
