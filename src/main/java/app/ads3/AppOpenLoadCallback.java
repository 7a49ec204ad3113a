package app.ads3;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** The Google app-open load's callback for an AppOpenBidder, as InterstitialLoadCallback is for the interstitial. */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenBidder bidder;
    public final String adUnitId;

    public AppOpenLoadCallback(AppOpenBidder bidder, String adUnitId) {
        this.bidder = bidder;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A bid at or below 1e-9 counts as no bid and is not recorded.
        if (bidder.price > 1e-9) {
            PriceStore.recordMax(bidder.price, adUnitId);
        }
        bidder.onLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded(AppOpenAd loadedAd) {
        AdapterResponseInfo loaded = loadedAd.getResponseInfo().getLoadedAdapterResponseInfo();
        // A load from a "Custom Event" source, or from this source id, fails with -10007 and is not stored.
        if (loaded != null && ("Custom Event".equals(loaded.getAdSourceName()) || "18351550913290782395".equals(loaded.getAdSourceId()))) {
            bidder.onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
            return;
        }
        bidder.appOpenAd = loadedAd;
        bidder.extraInfo = loaded != null && loaded.getAdSourceId() != null ? loaded.getAdSourceId() : "";
        bidder.tracker.recordResponse(adUnitId, bidder.extraInfo, loadedAd.getResponseInfo());
        Double stored = (Double) bidder.tracker.getLastPrice();
        double finalMax = stored != null ? stored : AdInfoStore.getAverage(adUnitId);
        // The larger of bid and stored price is reported; with neither above 1e-9 the value is 0.0.
        double value;
        if (bidder.price > 1e-9) {
            PriceStore.recordMin(bidder.price, adUnitId);
            bidder.secondaryPrice = com.bumptech.glide.c_2.a(bidder.price);
            value = Math.max(bidder.price, finalMax);
            bidder.updatePrice(value);
        } else if (finalMax > 1e-9) {
            value = finalMax;
            bidder.updatePrice(value);
        } else {
            value = 0.0;
        }
        bidder.loader.onLoaded(adUnitId, bidder.cacheKey, loadedAd, bidder.extraInfo, bidder.bidData, value, bidder);
    }
}
