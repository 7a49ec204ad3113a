/*
 * Pangle rewarded-ad load listener for a RewardedAdLoader. On load it reads "price" from the ad's
 * media extra info. A price of at least 1e-10 becomes the loader's price, and when an AdInfo was
 * given, a BidResult wrapping the ad is attached to it. Format 6 and the loaded notice follow in
 * every case. Errors go straight to notifyError, and the constructor's string argument is not
 * stored.
 */
package app.ads3;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;

public final class RewardedAdLoadListener implements PAGRewardedAdLoadListener {
    public final RewardedAdLoader listener;
    public final admodel.AdInfo adCallback;

    public RewardedAdLoadListener(String str, RewardedAdLoader rewardedAdLoader, admodel.AdInfo adCallback) {
        this.listener = rewardedAdLoader;
        this.adCallback = adCallback;
    }

    @Override
    public final void onAdLoaded(Object o) {
        PangleAd adObject = (PAGRewardedAd) o;
        RewardedAdLoader listener = this.listener;
        listener.getClass();
        if (adObject != null && adObject.getMediaExtraInfo() != null) {
            Double price = 0.0;
            try {
                // A value that is not a Double throws ClassCastException, which is caught, so the
                // price stays 0.0. A missing key gives null and falls through to 0.0.
                price = (Double) adObject.getMediaExtraInfo().get("price");
            } catch (Exception ignored) {
            }
            // Example: a missing price gives 0.0 and is skipped below, while 12.5 sets the price
            // and the BidResult.
            double value = price != null ? price.doubleValue() : 0.0;

            // Prices that are practically zero are not reported.
            if (!(value < 1.0E-10D)) {
                listener.setPrice(value);
                if (this.adCallback != null) {
                    this.adCallback.bidResult = new BidResult(value, "",
                        new adresponse.AdResponseCallback(adObject, 6), 48);
                }
            }
        }
        // Format and the loaded notice are sent even when no price was found.
        listener.setFormat(6);
        listener.notifyLoaded();
    }

    @Override
    public final void onError(int code, String message) {
        this.listener.notifyError(code, message);
    }
}
