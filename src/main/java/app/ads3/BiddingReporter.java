/*
 * Records a bid from AnyThink or TradPlus ad info, and later compares a new price against it for
 * analytics. The record methods store the slot, the network index and, when the price is positive,
 * the price; they then report a flag of 1 for a positive price and 2 otherwise. The compare
 * methods put the gap between the stored price and the new one into a bucket and log it, so they
 * log nothing until a positive bid has been recorded. The state is shared by both SDKs, so a
 * TradPlus compare can read a price that was recorded from AnyThink.
 */
package app.ads3;

import com.anythink.core.api.ATAdInfo;
import com.tradplus.ads.base.bean.TPAdInfo;

import kotlin.Pair;

import app.core.AdUtils;

import lazyvalue.LazyRef;
import mapping.AdInfoMapper;

public final class BiddingReporter {
    /**
     * Stays null until a positive bid is recorded. A later bid of zero or less leaves the old
     * price in place.
     */
    public Double lastPrice;
    public int networkIndex;
    public int slotIndex;

    public final void recordAnyThinkBid(int slotIndex, ATAdInfo adInfo, double d) {
        this.slotIndex = slotIndex;
        int type = AdInfoMapper.indexOf(adInfo.getNetworkFirmId());
        this.networkIndex = type;
        if (d > 0.0d) {
            this.lastPrice = d;
            LazyRef lazy = AnalyticsEvents.eventFilter;
            AnalyticsEvents.reportIntTripleA10(slotIndex, type, 1);
        } else {
            AnalyticsEvents.reportIntTripleA10(slotIndex, type, 2);
        }
    }

    public final void recordTradPlusBid(int slotIndex, TPAdInfo tPAdInfo, double d) {
        this.slotIndex = slotIndex;
        AdConfigHelper helper = AdConfigHelper.INSTANCE;
        // Missing ad info or a missing network id falls back to an empty id before the index
        // lookup.
        String str = tPAdInfo != null ? tPAdInfo.adNetworkId : null;
        if (str == null) {
            str = "";
        }
        int type = AdConfigHelper.getNetworkIndex(str);
        this.networkIndex = type;
        if (d > 0.0d) {
            this.lastPrice = d;
            LazyRef lazy = AnalyticsEvents.eventFilter;
            AnalyticsEvents.reportIntTripleA20(slotIndex, type, 1);
        } else {
            AnalyticsEvents.reportIntTripleA20(slotIndex, type, 2);
        }
    }

    public final void compareTradPlusPrice(double d, TPAdInfo tPAdInfo) {
        AdConfigHelper helper = AdConfigHelper.INSTANCE;
        String str = tPAdInfo != null ? tPAdInfo.adNetworkId : null;
        if (str == null) {
            str = "";
        }
        int type = AdConfigHelper.getNetworkIndex(str);
        Double d2 = this.lastPrice;
        if (d2 != null) {
            // Scaling by 1000 puts both prices in thousandths. The buckets are: equal prices give
            // 1, a gap under 10 gives 2, under 100 gives 3, under 1000 gives 4, under 10000 gives
            // 5, under 20000 gives 6, and 20000 or more gives 0. For example, 1.5 against 1.512 is
            // 1500 against 1512, a gap of 12, which is bucket 3.
            double dDoubleValue = d2.doubleValue() * 1000;
            double d3 = d * 1000;
            double dAbs = Math.abs(dDoubleValue - d3);
            // bucket of the gap between the recorded bid and this price
            int i = dDoubleValue == d3 ? 1 : dAbs < 10.0d ? 2 : dAbs < 100.0d ? 3 : dAbs < 1000.0d ? 4 : dAbs < 10000.0d ? 5 : dAbs < 20000.0d ? 6 : 0;
            LazyRef lazy = AnalyticsEvents.eventFilter;
            int i2 = this.slotIndex;
            int i3 = this.networkIndex;
            LazyRef lazy2 = AnalyticsEvents.eventFilter;
            // Logs only when EVENT_A is not enabled. Field a holds the stored slot, b this price's
            // network, c the stored network and d the bucket.
            if (!((AdFeatureFlags) lazy2.getValue()).isEnabled(AdEventType.EVENT_A)) {
                AdUtils.logAdTest("a21", kotlin.collections.CollectionsKt.listOf(new Pair[]{new Pair<>("a", String.valueOf(i2)), new Pair<>("b", String.valueOf(type)), new Pair<>("c", String.valueOf(i3)), new Pair<>("d", String.valueOf(i))}));
            }
        }
    }

    public final void compareAnyThinkPrice(ATAdInfo adInfo, double d) {
        // adInfo is dereferenced without a null check, so it must not be null, whereas the
        // TradPlus variant accepts null.
        int type = AdInfoMapper.indexOf(adInfo.getNetworkFirmId());
        Double d2 = this.lastPrice;
        if (d2 != null) {
            double dDoubleValue = d2.doubleValue() * 1000;
            double d3 = d * 1000;
            double dAbs = Math.abs(dDoubleValue - d3);
            // bucket of the gap between the recorded bid and this price
            int i = dDoubleValue == d3 ? 1 : dAbs < 10.0d ? 2 : dAbs < 100.0d ? 3 : dAbs < 1000.0d ? 4 : dAbs < 10000.0d ? 5 : dAbs < 20000.0d ? 6 : 0;
            LazyRef lazy = AnalyticsEvents.eventFilter;
            int i2 = this.slotIndex;
            int i3 = this.networkIndex;
            LazyRef lazy2 = AnalyticsEvents.eventFilter;
            if (!((AdFeatureFlags) lazy2.getValue()).isEnabled(AdEventType.EVENT_A)) {
                // Same fields as the TradPlus log, but under a11 instead of a21.
                AdUtils.logAdTest("a11", kotlin.collections.CollectionsKt.listOf(new Pair[]{new Pair<>("a", String.valueOf(i2)), new Pair<>("b", String.valueOf(type)), new Pair<>("c", String.valueOf(i3)), new Pair<>("d", String.valueOf(i))}));
            }
        }
    }

    /** A TradPlus price against the last bid, as the TradPlus banner reports it. */
    public final void reportPriceDiffTp(double price, TPAdInfo tPAdInfo) {
        compareTradPlusPrice(price, tPAdInfo);
    }

    /** A TradPlus bid, as the TradPlus banner reports it. */
    public final void notifyTpBid(int slotIndex, TPAdInfo tPAdInfo, double price) {
        recordTradPlusBid(slotIndex, tPAdInfo, price);
    }

    /**
     * A bid session's ad was seen (its network and slot), as the ad manager's listener reports it; the bids'
     * own events carry the impression, so there is nothing more to count here.
     */
    public static void trackImpression(int network, int slot) {
    }
}
