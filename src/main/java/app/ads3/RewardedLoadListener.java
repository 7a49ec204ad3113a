/*
 * Pangle's two load callbacks map one-to-one onto the loader's notifyLoaded and notifyLoadFailed.
 */
package app.ads3;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;

/** Hears the Pangle rewarded ad's plain load and reports it to the loader. */
public final class RewardedLoadListener implements PAGRewardedAdLoadListener {
    public final RewardedAdLoader owner;
    public final AdSourceInfo sourceInfo;

    public RewardedLoadListener(String unitId, RewardedAdLoader owner, AdSourceInfo sourceInfo) {
        this.owner = owner;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final void onAdLoaded(Object loaded) {
        // Only the outcome goes on to the loader; the loaded ad object is not stored here.
        owner.notifyLoaded();
    }

    @Override
    public final void onError(int code, String message) {
        // Pangle's error code and message pass through unchanged.
        owner.notifyLoadFailed(code, message);
    }
}
