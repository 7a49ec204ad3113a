package pangle;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;

import app.ads3.RewardedAdLoader;

/** Hears the Pangle rewarded ad's load from a bid and reports it to the loader. */
public final class BiddingRewardedListener implements PAGRewardedAdLoadListener {
    public final RewardedAdLoader owner;

    public BiddingRewardedListener(String unitId, RewardedAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(Object loaded) {
        owner.notifyLoaded();
    }

    @Override
    public final void onError(int code, String message) {
        owner.notifyLoadFailed(code, message);
    }
}
