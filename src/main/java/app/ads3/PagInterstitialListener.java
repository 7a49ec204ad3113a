/*
 * Handles the Pangle interstitial load result for a PangleInterstitialAdapter. On success it reads
 * the bid price from the ad's media extra info and passes any price above about zero to the
 * adapter and to the AdInfo's bid result. It then stores the ad on the adapter, sets status 6 and
 * notifies the adapter. On error it passes the code and message to the adapter's handleError.
 */
package app.ads3;

import app.bid.AdPayload;
import admodel.AdInfo;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;

public final class PagInterstitialListener implements PAGInterstitialAdLoadListener {
    public final PangleInterstitialAdapter owner;
    public final AdInfo adInfo;

    public PagInterstitialListener(String unitId, PangleInterstitialAdapter owner, AdInfo adInfo) {
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public final void onAdLoaded(Object loaded) {
        PAGInterstitialAd interstitialAd = (PAGInterstitialAd) loaded;
        PangleInterstitialAdapter adapter = this.owner;
        if (interstitialAd != null && interstitialAd.getMediaExtraInfo() != null) {
            double fallback = 0.0;
            Double price = 0.0;
            try {
                // If the key is missing the result is null, and if the value is not a Double the
                // cast throws and the exception is swallowed; either way the price ends up as 0
                // and is not reported.
                price = (Double) interstitialAd.getMediaExtraInfo().get("price");
            } catch (Exception ignored) {
            }
            double value = price != null ? price.doubleValue() : fallback;
            // prices that are effectively zero are not reported
            if (!(value < 1e-10)) {
                adapter.setPrice(value);
                AdInfo info = this.adInfo;
                if (info != null) {
                    info.bidResult = new BidResult(value, "", new AdPayload(interstitialAd, 1), 48);
                }
            }
        }

        // These steps also run when the ad or its extra info is null, so every success callback
        // stores the ad, sets the status and notifies, whatever the price.
        adapter.interstitialAd = interstitialAd;
        adapter.setStatus(6);
        adapter.notifyLoaded();

    }

    @Override
    public final void onError(int code, String message) {
        this.owner.handleError(code, message);
    }
}
