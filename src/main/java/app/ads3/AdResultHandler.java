/*
 * Decides what happens to one ad load once its ad-source lookup returns. invoke takes an
 * AdSourceInfo or null and reports analytics events for the loader under type 26 and the sequence
 * given at construction. It then either fails the load as blocked or lets it go on. The blocked
 * path clears the placement's cached ad, sets the AdFilter flag for the loader, and calls
 * onLoadFailed and then onFinish. The normal path reads and clears that flag, marks the loader
 * blocked if the flag was set, and calls onSequence and then finish on the callback.
 */
package app.ads3;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDKGlobalSetting;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import app.load.LoadResultCallback;

/**
 * All the values the check needs are fixed at construction, so the handler can run later as a
 * one-argument callback.
 */
public final class AdResultHandler implements Function1 {
    public final String placementId;
    public final String requestKey;
    public final LoadResultCallback callback;
    public final AdLoader loader;
    public final int sequence;
    public final double price;
    public final ATAdInfo adInfo;
    public final boolean checkBlocked;
    public final Function0 onFinish;

    public AdResultHandler(AdLoader loader, int sequence, boolean checkBlocked,
                            String placementId, String requestKey, double price,
                            ATAdInfo adInfo, LoadResultCallback callback, Function0 onFinish) {
        this.loader = loader;
        this.sequence = sequence;
        this.checkBlocked = checkBlocked;
        this.placementId = placementId;
        this.requestKey = requestKey;
        this.price = price;
        this.adInfo = adInfo;
        this.callback = callback;
        this.onFinish = onFinish;
    }

    @Override
    public final Object invoke(Object obj) {
        AdSourceInfo adSourceInfo = (AdSourceInfo) obj;
        AdLoader loader = this.loader;
        int loaderIndex = this.sequence;
        // The bid-data event comes before the checkBlocked test, so it is reported even when no
        // blocking check follows.
        if (adSourceInfo != null && adSourceInfo.hasBidData()) {
            Qa.t_2 tag = AnalyticsEvents.eventFilter;
            AnalyticsEvents.reportIntTripleB7(loader.loaderId, 26, loaderIndex);
        }
        // With checkBlocked false the callback hears nothing from here: neither a failure nor
        // onSequence or finish is called.
        if (!this.checkBlocked) {
            return Unit.INSTANCE;
        }
        // A null source counts as unusable, so it can never take the blocked path and always ends
        // in onSequence and finish.
        boolean isResponseUsable = adSourceInfo != null ? AdResponseUtils.isResponseUsable(adSourceInfo) : false;
        String networkName = adSourceInfo != null ? adSourceInfo.networkName : null;
        LoadResultCallback adCallback = this.callback;
        // A null name, or one that StringsKt.E accepts, reports only the source-type event, and
        // only when a source type is present. A named network always reports B01, and also B1 when
        // the response is usable.
        if (networkName == null || StringsKt.E(networkName)) {
            String sourceType = adSourceInfo != null ? adSourceInfo.sourceType : null;
            if (sourceType != null && sourceType.length() != 0) {
                Qa.t_2 tag2 = AnalyticsEvents.eventFilter;
                AnalyticsEvents.reportIntTripleB02(loader.loaderId, 26, loaderIndex);
            }
        } else {
            Qa.t_2 tag3 = AnalyticsEvents.eventFilter;
            AnalyticsEvents.reportIntTripleB01(loader.loaderId, 26, loaderIndex);
            if (isResponseUsable) {
                AnalyticsEvents.reportIntTripleB1(loader.loaderId, 26, loaderIndex);
            }
        }
        if (isResponseUsable) {
            LinkedHashMap impressionCounts = AdFilter.impressionCounts;
            int loaderId = loader.loaderId;
            String req = this.requestKey;
            double price = this.price;
            String placId = this.placementId;
            // A true result here sends the load down the blocked path. False falls through to the
            // normal finish below.
            if (AdFilter.canShowAd(networkName, placId, req, price, loaderId, 26, loaderIndex)) {
                // Drops the placement's cached ad tied to this adInfo before the failure is
                // reported.
                ATSDKGlobalSetting.clearCache(placId, kotlin.collections.t_2.c(this.adInfo));
                Qa.t_2 tag5 = AnalyticsEvents.eventFilter;
                int blockedLoaderId = loader.loaderId;
                AnalyticsEvents.reportIntTripleB2(blockedLoaderId, 26, loaderIndex);
                // A later result for the same loader that takes the normal path reads this flag
                // and marks the loader blocked.
                AdFilter.setFlag(blockedLoaderId, 26, true);
                adCallback.onLoadFailed(-10011, "ERROR_LOAD_AD_BLOCKED");
                // onFinish runs only on the blocked path; the normal path ends with the callback's
                // own finish instead.
                this.onFinish.invoke();
                return Unit.INSTANCE;
            }
        }
        LinkedHashMap impressionCounts = AdFilter.impressionCounts;
        boolean flagSet = AdFilter.getFlag(loader.loaderId, 26);
        int loaderIdForFlag = loader.loaderId;
        if (flagSet) {
            AnalyticsEvents.reportIntPair(loaderIdForFlag, 26);
            loader.blocked = true;
        }
        // The flag is cleared whether or not it was set, so one block marks the loader only once.
        AdFilter.setFlag(loaderIdForFlag, 26, false);
        adCallback.onSequence(loaderIndex);
        adCallback.finish();
        return Unit.INSTANCE;
    }
}
