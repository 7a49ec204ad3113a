/*
 * Per-slot gate between three ad platforms and a content check. Each load entry point maps the
 * network to a code, turns monitoring on when RemoteFlags.blockCheckLevel is positive, records a
 * fill and launches a check task on the global scope. The task's callback later delivers or blocks
 * the ad. The platform field picks the code used when an impression consumes a pending report:
 * 0x16 for platform 0, 0x1A for 1 and 0x4 otherwise, matching the codes loadAd, loadHeaderBidAd
 * and onLoaded pass to recordFill. checkBlocked runs before a load and rejects names that are
 * already blocked.
 */
package app.ads3;

import com.anythink.core.api.ATAdInfo;
import com.tradplus.ads.base.bean.TPAdInfo;

import ads.LoadListener;
import kotlin.jvm.functions.Function0;
import mapping.AdInfoMapper;
import outcome.Outcome;
import results.ResultChecks;
import settings.RemoteFlags;
import tasks.GlobalTaskScope;
import tasks.TaskLauncher;

public final class AdLoader {
    public final int platform;
    public final int slotId;
    public final AdType type;
    public boolean hasPendingReport;

    /**
     * The first int is the slot id and the last is the platform. So new AdLoader(slotId,
     * TYPE_OPEN, 2) takes the default branch, which uses code 0x4.
     */
    public AdLoader(int i, AdType adType, int i2) {
        this.platform = i2;
        this.slotId = i;
        this.type = adType;
    }

    /**
     * The flag is cleared before recording, so a second impression without a new delivery records
     * nothing.
     */
    public final void onImpression() {
        int slotId = this.slotId;
        switch (platform) {
            case 0:
                if (this.hasPendingReport) {
                    this.hasPendingReport = false;
                    AdStats.recordPendingReport(slotId, 0x16);
                    return;
                }
                return;
            case 1:
                if (this.hasPendingReport) {
                    this.hasPendingReport = false;
                    AdStats.recordPendingReport(slotId, 0x1A);
                    return;
                }
                return;
            default:
                if (this.hasPendingReport) {
                    this.hasPendingReport = false;
                    AdStats.recordPendingReport(slotId, 0x4);
                    return;
                }
                return;
        }
    }

    /** The impression as the full-screen callbacks report it. */
    public final void recordImpression() {
        onImpression();
    }

    /** The impression as the TradPlus banner reports it. */
    public final void reset() {
        onImpression();
    }

    public void loadAd(String placementId, String adSourceId, TPAdInfo info, String payload, double price, LoadListener listener, Function0 onFinish) {
        String adNetworkId;
        // A missing info object or network id is mapped through the empty string.
        if (info == null || (adNetworkId = info.adNetworkId) == null) {
            adNetworkId = "";
        }
        final int adType = TradPlusNetworks.networkCode(adNetworkId);
        boolean monitorEnabled = false;
        if (RemoteFlags.blockCheckLevel > 0) {
            monitorEnabled = true;
        }
        // With monitoring off, the listener learns the network and ListenerNotifyTask notifies it
        // right away. The check below still runs, but its callback then records only the marked
        // statistic.
        if (!monitorEnabled) {
            listener.setNetwork(adType);
            TaskLauncher.launch(GlobalTaskScope.instance, null, null, new ListenerNotifyTask(listener, null, 1), 0x3);
        }
        // This is TradPlus's own bidding flag, passed to the check task. The callback's flag
        // instead receives monitorEnabled.
        boolean isBidding = info != null && info.isBiddingNetwork;
        AdStats.recordFill(this.slotId, 0x16, adType);
        final AdLoadCallback adLoadCallback = new AdLoadCallback(this, adType, monitorEnabled, placementId, adSourceId, price, listener, onFinish);

        Object result;
        try {
            result = TaskLauncher.launch(GlobalTaskScope.instance, null, null, new TradPlusCheckTask(placementId, this.type, adLoadCallback, payload, adType, price, isBidding, null), 3);
        } catch (Throwable th) {
            result = ResultChecks.failureOf(th);
        }
        // If launching produced an error outcome, the callback runs with null content. With
        // monitoring on, that delivers the ad because nothing can be flagged.
        if (Outcome.errorOf(result) != null) {
            adLoadCallback.invoke(null);
        }
    }

    public void loadHeaderBidAd(String name, String label, Object extraObject, ATAdInfo atAdInfo, String info, double price, LoadListener callback, Function0 callback2) {
        int adType = AdInfoMapper.networkCode(atAdInfo.getNetworkFirmId());

        boolean monitorEnabled = RemoteFlags.blockCheckLevel > 0;

        // The listener is notified at once when monitoring is off or when no ad object came back.
        // A null object also ends the call here, with no fill recorded and no check run.
        if (!monitorEnabled || extraObject == null) {
            callback.setNetwork(adType);
            callback.notifyLoaded();
        }
        if (extraObject == null) {
            return;
        }
        // The header-bidding flag arrives as an int, and only 1 counts as true.
        boolean isBidding = atAdInfo.isHeaderBiddingAdsource() == 1;
        AdStats.recordFill(slotId, 0x1A, adType);
        AnyThinkCheckCallback checkCallback = new AnyThinkCheckCallback(this, adType, monitorEnabled, name, label, price, atAdInfo, callback, callback2);
        Object result;
        try {
            result = TaskLauncher.launch(GlobalTaskScope.instance, null, null, new AnyThinkCheckTask(extraObject, type, checkCallback, info, adType, price, isBidding, null), 3);
        } catch (Throwable th) {
            result = ResultChecks.failureOf(th);
        }

        if (Outcome.errorOf(result) != null) {
            checkCallback.invoke(null);
        }
    }

    public void onLoaded(String placementId, String adSourceId, Object adObject, String networkName, String payload, double price, LoadListener callback) {
        int adType = AdMobHelper.networkCode(networkName);
        boolean monitorEnabled = RemoteFlags.blockCheckLevel > 0;

        // Same early notification as loadHeaderBidAd. This path has no finish callback to pass on.
        if (!monitorEnabled || adObject == null) {
            callback.setNetwork(adType);
            callback.notifyLoaded();
        }
        if (adObject == null) {
            return;
        }
        AdStats.recordFill(slotId, 0x4, adType);
        AdMobCheckCallback checkCallback = new AdMobCheckCallback(this, adType, monitorEnabled, placementId, adSourceId, price, callback);
        Object result;
        try {
            result = TaskLauncher.launch(GlobalTaskScope.instance, null, null, new AdMobCheckTask(adObject, type, checkCallback, payload, adType, price, null), 3);
        } catch (Throwable th) {
            result = ResultChecks.failureOf(th);
        }

        if (Outcome.errorOf(result) != null) {
            checkCallback.invoke(null);
        }
    }

    /**
     * Returns false after sending -10011 to the callback when BlockMonitor already lists the name.
     * All three platform branches run the same steps, so the platform does not change the result.
     */
    public final boolean checkBlocked(String name, LoadListener callback) {
        boolean allowed = true;
        int slotId = this.slotId;
        switch (this.platform) {
            case 0:
                if (BlockMonitor.isBlocked(name)) {
                    AdStats.recordSlotBlocked(slotId);
                    callback.onLoadFailed(-10011, "ERROR_LOAD_AD_BLOCKED");
                    allowed = false;
                }
                return allowed;
            case 1:
                if (BlockMonitor.isBlocked(name)) {
                    AdStats.recordSlotBlocked(slotId);
                    callback.onLoadFailed(-10011, "ERROR_LOAD_AD_BLOCKED");
                    allowed = false;
                }
                return allowed;
            default:
                if (BlockMonitor.isBlocked(name)) {
                    AdStats.recordSlotBlocked(slotId);
                    callback.onLoadFailed(-10011, "ERROR_LOAD_AD_BLOCKED");
                    allowed = false;
                }
                return allowed;
        }
    }
}
