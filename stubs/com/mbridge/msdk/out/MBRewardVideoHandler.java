/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.out;

import android.content.Context;

/** Reward videos of one unit. */
public class MBRewardVideoHandler {
    protected final String placementId;
    protected final String unitId;
    protected RewardVideoListener listener;
    protected boolean muted;
    protected boolean rewardPlus;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /** 1 mutes the video, 2 plays it with sound. */
    public void playVideoMute(int mute) {
        muted = mute == 1;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void setRewardPlus(boolean rewardPlus) {
        this.rewardPlus = rewardPlus;
    }

    public void load() {
    }
}
