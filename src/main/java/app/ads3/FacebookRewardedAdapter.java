/*
 * Loads an Audience Network rewarded video ad. loadAd creates a new RewardedVideoAd for the unit
 * with the application context. It then starts a load configured with the bid from the extras and
 * a FacebookRewardedListener that receives the results. destroyAd releases the ad and clears the
 * reference, which isAdNull checks.
 */
package app.ads3;

import android.content.Context;

import com.facebook.ads.RewardedVideoAd;

import java.util.HashMap;

public final class FacebookRewardedAdapter extends AdAdapterBase {
    public RewardedVideoAd rewardedVideoAd;

    @Override
    public final void resetState() {
    }

    @Override
    public final void destroyAd() {

        RewardedVideoAd rewardedVideoAd = this.rewardedVideoAd;
        if (rewardedVideoAd != null) {
            // destroy is called before the reference is cleared, so the SDK object is released
            // rather than just dropped.
            rewardedVideoAd.destroy();
        }
        this.rewardedVideoAd = null;
    }

    @Override
    public final boolean isAdNull() {
        return this.rewardedVideoAd == null;
    }

    @Override
    public final void loadAd(String unitId, HashMap extras) {

        Context context = AppContextHolder.getContext();
        // A new ad object is created on each call.
        this.rewardedVideoAd = new RewardedVideoAd(context, unitId);

        try {
            // A missing bid gives a null bid, not the text "null". Cache failure makes the load
            // fail.
            Object bid = extras.get("XJXTZXT7");
            this.rewardedVideoAd.loadAd(this.rewardedVideoAd.buildLoadAdConfig()
                    .withBid(bid != null ? bid.toString() : null)
                    .withAdListener(new FacebookRewardedListener(this))
                    .withFailOnCacheFailureEnabled(true)
                    .build());
        } catch (Throwable th) {
            // Any exception while building the configuration or starting the load is reported as
            // -10007.
            notifyLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
    }

    public FacebookRewardedAdapter(DelegatingAdapter delegate) {
        super(delegate);
    }
}
