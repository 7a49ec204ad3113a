/*
 * Handles an AnyThink client-to-server bid request for a rewarded slot by matching it to a bid
 * session in DefaultHeadersBuilder's shared session map. The lookup key comes from the local
 * extras under "h81m". A missing or inactive session is reported as "bid failed". An active
 * session's bidder receives, through requestToponStrategy, a callback built from this adapter and
 * the listener. getBannerView returns null.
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

import ads.DefaultHeadersBuilder;
import ads.BaseBidder;
import ads.BidSession;
import app.ads3.NetworkBidAdapter;

/**
 * 激励广告C2S竞价适配器
 */
public final class RewardBiddingAdapter implements NetworkBidAdapter {

    /**
     * The failure paths write false to this field, and no code in this class sets it to true.
     */
    public boolean adReady;
    public final String unitId;
    public String placementId;
    public final HashMap networkInfoMap;

    public RewardBiddingAdapter(String unitId) {
        this.unitId = unitId;
        placementId = "";
        // The map holds a single entry, "custom" to "admob", and getNetworkInfoMap returns this
        // instance on every call.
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
        // A null localExtra map and an absent "h81m" key both give the empty string, which is
        // still looked up. A value that is not a String fails the cast with ClassCastException.
        String placementId = (String) (localExtra == null ? null : localExtra.get("h81m"));
        placementId = placementId == null ? "" : placementId;

        // The local variable shadows the field, so the session lookup uses this.placementId.
        this.placementId = placementId;

        final BidSession adRequestBasePid = (BidSession) ((HashMap) DefaultHeadersBuilder.instance.sessions).get(this.placementId);
        // Returns early for a null session and for an inactive one, so only an active session
        // reaches the bidder.
        if (adRequestBasePid == null || !adRequestBasePid.active) {
            this.adReady = false;
            if (biddingListener != null) {
                ATBiddingResult fail = ATBiddingResult.fail("bid failed");
                biddingListener.onC2SBiddingResultWithCache(fail, null);
            }
            return;
        }

        RewardAdapterStrategy1$startBiddingRequest$1 func = new RewardAdapterStrategy1$startBiddingRequest$1(this, biddingListener);
        BaseBidder bidder1 = adRequestBasePid.bidder;
        if (bidder1 != null) {
            // With no bidder on the session, the method ends without any listener callback.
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
