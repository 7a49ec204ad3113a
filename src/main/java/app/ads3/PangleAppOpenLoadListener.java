/*
 * Receives the Pangle app-open load result for an AppOpenAdAdapter. On success it reads an
 * optional price from the ad's media extra info, records it on the adapter and, when an AdInfo
 * exists, as a BidResult on it, then stores the ad, sets the adapter state and notifies the load.
 * On error it forwards the code and message.
 */
package app.ads3;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;

import admodel.AdInfo;
import app.wrappers.AdRefHolder;

public final class PangleAppOpenLoadListener implements PAGAppOpenAdLoadListener {
    public final AppOpenAdAdapter adapter;
    public final AdInfo adInfo;

    public PangleAppOpenLoadListener(String str, AppOpenAdAdapter appOpenAdAdapter, AdInfo adInfo) {
        this.adapter = appOpenAdAdapter;
        this.adInfo = adInfo;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        PAGAppOpenAd pAGAppOpenAd = (PAGAppOpenAd) obj;
        AppOpenAdAdapter appOpenAdAdapter = this.adapter;
        if (pAGAppOpenAd != null && pAGAppOpenAd.getMediaExtraInfo() != null) {
            Double d = Double.valueOf(0.0d);
            try {
                // A failed cast of the price entry is swallowed and leaves 0.0; a missing key
                // gives null, which the next line turns into 0.0.
                d = (Double) pAGAppOpenAd.getMediaExtraInfo().get("price");
            } catch (Exception e) {
            }
            double doubleValue = d != null ? d.doubleValue() : 0.0d;
            // Prices below 1e-10, including 0.0 and negatives, count as no price: 0.0 skips both
            // updates, while 0.42 sets the adapter price and the BidResult.
            if (!(doubleValue < 1.0E-10d)) {
                appOpenAdAdapter.updatePrice(doubleValue);
                AdInfo info = this.adInfo;
                if (info != null) {
                    info.bidResult = new BidResult(doubleValue, "", new AdRefHolder(pAGAppOpenAd, 3), 48);
                }
            }
        }
        // The ad is stored and the load reported even when no price was found or the ad is null.
        appOpenAdAdapter.appOpenAd = pAGAppOpenAd;
        appOpenAdAdapter.setState(6);
        appOpenAdAdapter.notifyLoaded();
    }

    @Override
    public final void onError(int i, String str) {
        this.adapter.notifyLoadFailed(i, str);
    }
}
