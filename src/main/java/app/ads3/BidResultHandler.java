/*
 * Runs when a bid load returns an AdSourceInfo for one loader and request id. It reports analytics
 * for bid data and for whether a network was named. Unless checkBlock is off, it then either
 * blocks a usable response through AdFilter or finishes the load. The AdFilter flag for the slot
 * records a block so that the next success can be reported as a recovery.
 */
package app.ads3;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import app.callback.AdLoadCallback;

public final class BidResultHandler implements Function1 {
    public final boolean checkBlock;
    public final String placementId;
    public final double price;
    public final AdLoadCallback callback;
    public final String bidToken;
    public final AdLoader tracker;
    public final int requestId;

    public BidResultHandler(AdLoader tracker, int requestId, boolean bl, String string, String string2, double d, AdLoadCallback callback) {
        this.tracker = tracker;
        this.requestId = requestId;
        this.checkBlock = bl;
        this.placementId = string;
        this.bidToken = string2;
        this.price = d;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object) {
        AdSourceInfo adSourceInfo = (AdSourceInfo) object;
        AdLoader adLoader = this.tracker;
        int n2 = this.requestId;
        if (adSourceInfo != null && adSourceInfo.isBidData()) {
            Qa.t_2 eventFilter = AnalyticsEvents.eventFilter;
            AnalyticsEvents.reportIntTripleB7(adLoader.slotId, 4, n2);
        }
        // With checkBlock off, the method stops after the bid-data report, so it never calls
        // onFinished or reportError on the callback.
        if (!this.checkBlock) {
            return Unit.INSTANCE;
        }
        // Null info counts as unusable, and networkName stays null, so the source-type branch
        // below is also skipped.
        boolean bl = adSourceInfo != null && AdResponseUtils.isResponseUsable(adSourceInfo);
        String networkName = adSourceInfo != null ? adSourceInfo.networkName : null;
        if (networkName != null && !StringsKt.E(networkName)) {
            Qa.t_2 eventFilter2 = AnalyticsEvents.eventFilter;
            AnalyticsEvents.reportIntTripleB01(adLoader.slotId, 4, n2);
            if (bl) {
                AnalyticsEvents.reportIntTripleB1(adLoader.slotId, 4, n2);
            }
        } else {
            // When no network name was reported, a non-empty sourceType is still recorded as a
            // separate event.
            String sourceType = adSourceInfo != null ? adSourceInfo.sourceType : null;
            if (sourceType != null && sourceType.length() != 0) {
                Qa.t_2 eventFilter3 = AnalyticsEvents.eventFilter;
                AnalyticsEvents.reportIntTripleB02(adLoader.slotId, 4, n2);
            }
        }
        AdLoadCallback callback = this.callback;
        // The filter is only consulted for usable responses. A true result blocks the ad: the
        // method sets the slot flag and reports error -10011, then returns without calling
        // onFinished.
        if (bl) {
            LinkedHashMap impressionCounts = AdFilter.impressionCounts;
            int n3 = adLoader.slotId;
            String string2 = this.bidToken;
            double d = this.price;
            if (AdFilter.canShowAd(networkName, this.placementId, string2, d, n3, 4, n2)) {
                Qa.t_2 eventFilter4 = AnalyticsEvents.eventFilter;
                int blockedSlotId = adLoader.slotId;
                AnalyticsEvents.reportIntTripleB2(blockedSlotId, 4, n2);
                AdFilter.setFlag(blockedSlotId, 4, true);
                callback.reportError(-10011, "ERROR_LOAD_AD_BLOCKED");
                return Unit.INSTANCE;
            }
        }
        LinkedHashMap counts = AdFilter.impressionCounts;
        // A set flag means an earlier response on this slot was blocked. This success is reported
        // as a recovery and marked on the loader, and then the flag is cleared in every case.
        boolean flagged = AdFilter.getFlag(adLoader.slotId, 4);
        int slotId = adLoader.slotId;
        if (flagged) {
            AnalyticsEvents.reportIntPair(slotId, 4);
            adLoader.recoveredFromBlock = true;
        }
        AdFilter.setFlag(slotId, 4, false);
        // Only an unblocked response gets here, and the ad type is set before onFinished so the
        // callback sees it.
        callback.setAdType(n2);
        callback.onFinished();
        return Unit.INSTANCE;
    }
}
