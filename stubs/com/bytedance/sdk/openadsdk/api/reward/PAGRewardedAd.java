/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk; not served here, see ../PangleAd.java). */
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.PangleAd;

public class PAGRewardedAd extends PangleAd {
    /** Loads at once: the listener hears onAdLoaded on the main thread. */
    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        deliver(new PAGRewardedAd(), listener);
    }
}
