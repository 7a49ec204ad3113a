/*
 * Handles a Google Mobile Ads native ad for one NativeAdAdapter, both when it loads and whenever
 * it reports paid revenue. On load it stores the ad, registers a new instance of this class as its
 * paid-event listener, records the ad source id and derives the price sent to the adapter's
 * loadGate. Paid events fill in the source id if it is still empty, convert the AdValue into a
 * WeightedScore and pass it to notifyPaid.
 */
package app.ads3;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdListener3 implements NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {
    public final NativeAdAdapter owner;
    /**
     * The unit key used for analytics and price records. It is separate from owner.placementId,
     * which receives the ad source id.
     */
    public final String placementId;

    public NativeAdListener3(NativeAdAdapter nativeAdAdapter, String str) {
        this.owner = nativeAdAdapter;
        this.placementId = str;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdAdapter nativeAdAdapter = this.owner;
        String str = this.placementId;
        nativeAdAdapter.nativeAd = nativeAd;
        if (nativeAd != null) {
            // A fresh listener with the same owner and key receives paid events, so onPaidEvent
            // below runs for this ad.
            nativeAd.setOnPaidEventListener(new NativeAdListener3(nativeAdAdapter, str));
        }
        NativeAd nativeAd2 = nativeAdAdapter.nativeAd;
        ResponseInfo responseInfo = nativeAd2 != null ? nativeAd2.getResponseInfo() : null;
        AdapterResponseInfo loadedAdapterResponseInfo;
        String adSourceId;
        if (responseInfo == null || (loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo()) == null || (adSourceId = loadedAdapterResponseInfo.getAdSourceId()) == null) {
            adSourceId = "";
        }
        nativeAdAdapter.placementId = adSourceId;
        ResponseInfo responseInfo2 = nativeAd.getResponseInfo();
        adstats.AnalyticsTracker analyticsTracker = nativeAdAdapter.loadStats;
        analyticsTracker.track(str, adSourceId, responseInfo2);
        Double d = (Double) analyticsTracker.price;
        // The tracked price for this response is preferred; without one, the unit's stored average
        // is used.
        double dDoubleValue = d != null ? d.doubleValue() : AdInfoStore.getAverage(str);
        double d2 = nativeAdAdapter.ecpm;
        // Example: ecpm 0, no tracked price and an average of 1.5 give updatePrice(1.5) and a
        // loaded price of 1.5. Ecpm 3.0 against a tracked 1.5 records 3.0 as a minimum and passes
        // 3.0 on.
        if (d2 > 1.0E-9d) {
            PriceStore.recordMin(d2, str);
            nativeAdAdapter.bidFloor = com.bumptech.glide.c_2.a(nativeAdAdapter.ecpm);
            double d3 = nativeAdAdapter.ecpm;
            if (d3 > dDoubleValue) {
                nativeAdAdapter.updatePrice(d3);
                dDoubleValue = d3;
            } else {
                nativeAdAdapter.updatePrice(dDoubleValue);
            }
        } else if (dDoubleValue > 1.0E-9d) {
            nativeAdAdapter.updatePrice(dDoubleValue);
        } else {
            dDoubleValue = 0.0d;
        }
        nativeAdAdapter.loadGate.onLoaded(str, nativeAdAdapter.sourceTag, nativeAd, nativeAdAdapter.placementId, nativeAdAdapter.extraData, dDoubleValue, nativeAdAdapter);
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        NativeAdAdapter nativeAdAdapter = this.owner;
        String str = this.placementId;
        // Covers a paid event that arrives while the source id is still empty, using the same
        // null-safe lookup as the load path.
        if (nativeAdAdapter.placementId.length() == 0) {
            NativeAd nativeAd = nativeAdAdapter.nativeAd;
            ResponseInfo responseInfo = nativeAd != null ? nativeAd.getResponseInfo() : null;
            AdapterResponseInfo loadedAdapterResponseInfo;
            String adSourceId;
            if (responseInfo == null || (loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo()) == null || (adSourceId = loadedAdapterResponseInfo.getAdSourceId()) == null) {
                adSourceId = "";
            }
            nativeAdAdapter.placementId = adSourceId;
        }
        WeightedScore weightedScoreConvertAdValue = AdRequestHelper.convertAdValue(adValue, nativeAdAdapter.loadStats);
        // The score is added with recordSum only when ecpm is positive and the score run through
        // c_2.a differs from bidFloor. notifyPaid runs either way.
        if (nativeAdAdapter.ecpm > 1.0E-9d && com.bumptech.glide.c_2.a(weightedScoreConvertAdValue.score) != nativeAdAdapter.bidFloor) {
            PriceStore.recordSum(weightedScoreConvertAdValue.score, str);
        }
        nativeAdAdapter.notifyPaid(weightedScoreConvertAdValue);
    }
}
