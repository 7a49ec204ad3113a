/*
 * Runs after a content check finishes for a TradPlus load and decides whether the loaded ad
 * reaches the listener or is rejected as blocked, recording fill statistics on the way.
 * AdLoader.loadAd builds one with the loader, network code, monitoring flag, ids, price, listener
 * and finish callback. It hands the instance to the check task and calls it with null if launching
 * fails. The second constructor makes instances that act as a job filter and return a Boolean.
 * Every statistic here uses code 22, the same code loadAd passes when it records the fill.
 */
package app.ads3;

import com.tradplus.ads.open.TradPlusSdk;

import ads.LoadListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class AdLoadCallback implements Function1 {
    public final AdLoader loader;
    public final int adType;
    /**
     * Although it is named isBidding, AdLoader passes its monitoring flag here (blockCheckLevel >
     * 0). When false, invoke only records the marked statistic, because loadAd has already
     * notified the listener.
     */
    public final boolean isBidding;
    public final String placementId;
    public final String adSourceId;
    public final double price;
    public final LoadListener callback;
    public final Function0 onFinish;

    public AdLoadCallback(AdLoader adLoader, int adType, boolean isBidding, String placementId, String adSourceId, double price, LoadListener listener, Function0 function) {
        this.loader = adLoader;
        this.adType = adType;
        this.isBidding = isBidding;
        this.placementId = placementId;
        this.adSourceId = adSourceId;
        this.price = price;
        this.callback = listener;
        this.onFinish = function;
    }

    /** R8 merged DownloadActions' job filter (kind 0) into this class: the ad whose job (a DelegatingJob tagged with its id) it accepts. */
    public admodel.AdInfo filterAd;
    public int filterKind;

    public AdLoadCallback(admodel.AdInfo adInfo, int kind) {
        // Delegates with empty values, which the ad path never reads because invoke returns early
        // whenever filterAd is set.
        this(null, 0, false, null, null, 0.0, null, null);
        this.filterAd = adInfo;
        this.filterKind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Filter mode: the result is true only for a DelegatingJob whose tag equals the ad's id.
        // filterKind is not read here.
        if (filterAd != null) {
            return obj instanceof DelegatingJob && filterAd.adId.equals(((DelegatingJob) obj).tag);
        }
        boolean blocked;
        String str1;
        String str2;
        AdContent content = (AdContent) obj;
        AdLoader _this = loader;
        final int adType = this.adType;
        // content is null when the check could not be launched, and each later branch guards
        // against that.
        if (content != null && content.isMarked()) {
            AdStats.recordMarked(_this.slotId, 22, adType);
        }
        if (isBidding) {
            if (content != null) {
                blocked = AdContentRules.isSuspicious(content);
            } else {
                blocked = false;
            }
            if (content != null) {
                str1 = content.text;
            } else {
                str1 = null;
            }
            // Non-blank primary text counts as text, and also as suspicious text when the rule
            // flagged the content. Otherwise a non-empty fallback text is counted separately. For
            // example, text "  " with fallback "x" records only the fallback statistic.
            if (str1 != null && !StringsKt.isBlank(str1)) {
                AdStats.recordText(_this.slotId, 22, adType);
                if (blocked) {
                    AdStats.recordSuspiciousText(_this.slotId, 22, adType);
                }
            } else {
                if (content != null) {
                    str2 = content.fallbackText;
                } else {
                    str2 = null;
                }
                if (str2 != null && str2.length() != 0) {
                    AdStats.recordFallbackText(_this.slotId, 22, adType);
                }
            }
            LoadListener listener = callback;
            // A flagged ad is rejected only when BlockMonitor.shouldBlock also agrees. In that
            // case the placement's cache is cleared, -10011 is sent and onFinish runs. With null
            // content blocked is false, so a failed check still delivers the ad.
            if (blocked && BlockMonitor.shouldBlock(str1, placementId, adSourceId, price, _this.slotId, 22, adType)) {
                TradPlusSdk.clearCache(placementId);
                AdStats.recordBlocked(_this.slotId, 22, adType);
                BlockMonitor.markResult(_this.slotId, 22, true);
                listener.onLoadFailed(-10011, "ERROR_LOAD_AD_BLOCKED");
                onFinish.invoke();
            } else {
                // While the slot is being monitored, the delivery is counted and a report is left
                // pending for the next impression.
                if (BlockMonitor.isMonitoring(_this.slotId, 22)) {
                    AdStats.recordMonitored(_this.slotId, 22);
                    // AdLoader.onImpression consumes this flag when the ad shows.
                    _this.hasPendingReport = true;
                }
                // A non-blocked result is recorded for the slot before the listener learns the
                // network and is told the ad loaded.
                BlockMonitor.markResult(_this.slotId, 22, false);
                listener.setNetwork(adType);
                listener.notifyLoaded();
            }
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
