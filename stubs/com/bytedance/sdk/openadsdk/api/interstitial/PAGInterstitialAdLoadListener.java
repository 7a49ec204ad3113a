/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk; not served here, see ../PangleAd.java). */
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PangleAd;

public interface PAGInterstitialAdLoadListener extends PangleAd.LoadListener {
}
