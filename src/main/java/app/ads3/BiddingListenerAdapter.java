/*
 * Routes TradPlus bidding and load-start callbacks to the event listener of one of two slot
 * controllers. kind picks the controller: 0 casts the callback to AdSlotController, any other
 * value to InterstitialAd2, and both branches then do the same work with that controller's
 * placementId and eventListener. Each callback does nothing when the TPAdInfo is null; otherwise
 * it parses adNetworkId, and ecpm for bids, from strings before reporting.
 */
package app.ads3;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import app.callbacks.AdLoadCallback;

public final class BiddingListenerAdapter extends TpLoadEventAdapter {
    /**
     * Decides the cast applied to callback; a callback of the other type makes that cast throw
     * ClassCastException.
     */
    public final int kind;
    public final AdLoadCallback callback;

    public BiddingListenerAdapter(String str, AdLoadCallback adLoadCallback, String str2, int i) {
        this.kind = i;
        this.callback = adLoadCallback;
    }

    @Override
    public final void onBiddingEnd(TPAdInfo tPAdInfo, TPAdError tPAdError) {
        switch (this.kind) {
            case 0:
                super.onBiddingEnd(tPAdInfo, tPAdError);
                AdSlotController adSlotController = (AdSlotController) this.callback;
                // A winning bid needs an error object present with code 0; a null error or a
                // nonzero code goes to onAdEventReport instead. For example, code 0 with ecpm
                // "1.5" reports a bid of 1.5.
                if (tPAdError == null || tPAdError.getErrorCode() != 0) {
                    if (tPAdInfo != null) {
                        String str = tPAdInfo.adSourceId;
                        // parseInt throws NumberFormatException when adNetworkId is null or not a
                        // decimal integer, and that exception leaves the callback.
                        int parseInt = Integer.parseInt(tPAdInfo.adNetworkId);
                        String str2 = adSlotController.placementId;
                        AdEventListener adEventListener = (AdEventListener) adSlotController.eventListener;
                        adEventListener.onAdEventReport(str, parseInt, str2);
                        return;
                    }
                    return;
                } else if (tPAdInfo != null) {
                    // Double.parseDouble turns "0.85" into 0.85, throws NumberFormatException on
                    // non-numeric text and NullPointerException on null.
                    double parseDouble = Double.parseDouble(tPAdInfo.ecpm);
                    String str3 = tPAdInfo.adSourceId;
                    int parseInt2 = Integer.parseInt(tPAdInfo.adNetworkId);
                    String str4 = adSlotController.placementId;
                    AdEventListener adEventListener2 = (AdEventListener) adSlotController.eventListener;
                    // Argument order here is source id, placement id, price, network id, unlike
                    // onAdEventReport's source id, network id, placement id.
                    adEventListener2.onBidResult(str3, str4, parseDouble, parseInt2);
                    return;
                } else {
                    return;
                }
            // Same steps as case 0, applied to an InterstitialAd2.
            default:
                super.onBiddingEnd(tPAdInfo, tPAdError);
                InterstitialAd2 slotController = (InterstitialAd2) this.callback;
                if (tPAdError == null || tPAdError.getErrorCode() != 0) {
                    if (tPAdInfo != null) {
                        String str5 = tPAdInfo.adSourceId;
                        int parseInt3 = Integer.parseInt(tPAdInfo.adNetworkId);
                        String str6 = slotController.placementId;
                        AdEventListener adEventListener3 = (AdEventListener) slotController.eventListener;
                        adEventListener3.onAdEventReport(str5, parseInt3, str6);
                        return;
                    }
                    return;
                } else if (tPAdInfo != null) {
                    double parseDouble2 = Double.parseDouble(tPAdInfo.ecpm);
                    String str7 = tPAdInfo.adSourceId;
                    int parseInt4 = Integer.parseInt(tPAdInfo.adNetworkId);
                    String str8 = slotController.placementId;
                    AdEventListener adEventListener4 = (AdEventListener) slotController.eventListener;
                    adEventListener4.onBidResult(str7, str8, parseDouble2, parseInt4);
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final void onBiddingStart(TPAdInfo tPAdInfo) {
        // Bidding start passes the network id first, then the source id and placement id, to
        // onTrackEvent.
        switch (this.kind) {
            case 0:
                if (tPAdInfo != null) {
                    String str = tPAdInfo.adSourceId;
                    int parseInt = Integer.parseInt(tPAdInfo.adNetworkId);
                    AdSlotController adSlotController = (AdSlotController) this.callback;
                    String str2 = adSlotController.placementId;
                    ((AdEventListener) adSlotController.eventListener).onTrackEvent(parseInt, str, str2);
                    return;
                }
                return;
            default:
                if (tPAdInfo != null) {
                    String str3 = tPAdInfo.adSourceId;
                    int parseInt2 = Integer.parseInt(tPAdInfo.adNetworkId);
                    InterstitialAd2 slotController = (InterstitialAd2) this.callback;
                    String str4 = slotController.placementId;
                    ((AdEventListener) slotController.eventListener).onTrackEvent(parseInt2, str3, str4);
                    return;
                }
                return;
        }
    }

    @Override
    public final void oneLayerLoadStart(TPAdInfo tPAdInfo) {
        switch (this.kind) {
            case 0:
                if (tPAdInfo != null) {
                    // Whether the source is a bidding network goes through as the last argument of
                    // onAdResult.
                    boolean z = tPAdInfo.isBiddingNetwork;
                    String str = tPAdInfo.adSourceId;
                    int parseInt = Integer.parseInt(tPAdInfo.adNetworkId);
                    AdSlotController adSlotController = (AdSlotController) this.callback;
                    String str2 = adSlotController.placementId;
                    ((AdEventListener) adSlotController.eventListener).onAdResult(str, parseInt, str2, z);
                    return;
                }
                return;
            default:
                if (tPAdInfo != null) {
                    boolean z2 = tPAdInfo.isBiddingNetwork;
                    String str3 = tPAdInfo.adSourceId;
                    int parseInt2 = Integer.parseInt(tPAdInfo.adNetworkId);
                    InterstitialAd2 slotController = (InterstitialAd2) this.callback;
                    String str4 = slotController.placementId;
                    ((AdEventListener) slotController.eventListener).onAdResult(str3, parseInt2, str4, z2);
                    return;
                }
                return;
        }
    }
}
