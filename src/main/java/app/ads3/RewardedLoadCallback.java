/*
 * A failure records the bid price as the unit's maximum and then reports the error. A load keeps
 * the ad, tracks its source, settles one price and passes it to requestGate.
 */
package app.ads3;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The AdMob rewarded load's answer, as InterstitialLoadCallback answers the interstitial's: the ad
 * is kept, its source recorded and its price (the larger of bid and seen price) reported, and the
 * adapter's load check takes it from there.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdmobRewardedAdapter adapter;
    public final String adUnitId;

    public RewardedLoadCallback(AdmobRewardedAdapter adapter, String adUnitId) {
        this.adapter = adapter;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // 1e-9 serves as zero here: a price at or below it counts as no bid, so nothing is
        // recorded.
        if (adapter.price > 1e-9) {
            PriceStore.recordMax(adapter.price, adUnitId);
        }
        adapter.onLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded(RewardedAd loadedAd) {
        adapter.rewardedAd = loadedAd;
        ResponseInfo info = loadedAd.getResponseInfo();
        AdapterResponseInfo loaded = info != null ? info.getLoadedAdapterResponseInfo() : null;
        String sourceId = loaded != null ? loaded.getAdSourceId() : null;
        // A missing response or source gives "" as the key, so currentKey is never null.
        adapter.currentKey = sourceId != null ? sourceId : "";
        adapter.cache.track(adUnitId, adapter.currentKey, info);
        Double seen = (Double) adapter.cache.price;
        // The cache's tracked price is used when there is one; otherwise the unit's stored average
        // is used.
        double stored = seen != null ? seen : AdInfoStore.getAverage(adUnitId);
        double value;
        if (adapter.price > 1e-9) {
            PriceStore.recordMin(adapter.price, adUnitId);
            // For example, a bid of 0.8 against a stored 1.2 reports 1.2, and a bid of 1.5 reports
            // 1.5.
            value = adapter.price > stored ? adapter.price : stored;
            adapter.updatePrice(value);
        } else if (stored > 1e-9) {
            value = stored;
            adapter.updatePrice(value);
        } else {
            // With no bid and no stored price, the value is 0 and updatePrice is not called.
            value = 0.0;
        }
        adapter.requestGate.onLoaded(adUnitId, adapter.extraData, loadedAd, adapter.currentKey, adapter.adLabel, value, adapter);
    }
}
