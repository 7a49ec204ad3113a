/*
 * Handles an AnyThink client-to-server bid request for a native slot by looking up a bid session
 * in PreferenceFactory's shared session map. The key is read from the local extras under "h81m". A
 * missing or inactive session gets "bid failed". An active session's bidder receives a callback
 * built from this adapter and the listener through requestToponStrategy. isAdReady always returns
 * false and getBannerView returns null, because this format keeps neither a readiness flag nor a
 * view.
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
import app.ads3.PreferenceFactory;
import app.ads3.NetworkBidAdapter;

/**
 * 原生广告C2S竞价适配器
 */
public final class NativeBiddingAdapter implements NetworkBidAdapter {

    public final String unitId;
    public String placementId;
    public final HashMap networkInfoMap;

    public NativeBiddingAdapter(String unitId) {
        this.unitId = unitId;
        placementId = "";
        // The map holds one pair, "custom" to "admob", and the same instance is returned by
        // getNetworkInfoMap.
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
        // A null localExtra map or a missing "h81m" key gives the empty string. A value that is
        // not a String throws ClassCastException.
        String placementId = (String) (localExtra == null ? null : localExtra.get("h81m"));
        placementId = placementId == null ? "" : placementId;

        // The local variable shadows the field, which is why the lookup uses this.placementId.
        this.placementId = placementId;

        final BidSession adRequestBasePid = (BidSession) ((HashMap) PreferenceFactory.instance.sessions).get(this.placementId);
        // Only an existing, active session gets past this guard. Unlike the other formats, the
        // failure path has no ready flag to clear.
        if (adRequestBasePid == null || !adRequestBasePid.active) {
            if (biddingListener != null) {
                ATBiddingResult fail = ATBiddingResult.fail("bid failed");
                biddingListener.onC2SBiddingResultWithCache(fail, null);
            }
            return;
        }

        NativeAdapterStrategy1$startBiddingRequest$1 func = new NativeAdapterStrategy1$startBiddingRequest$1(this, biddingListener);
        BaseBidder bidder1 = adRequestBasePid.bidder;
        if (bidder1 != null) {
            // A session without a bidder means no result ever reaches the listener from this call.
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
