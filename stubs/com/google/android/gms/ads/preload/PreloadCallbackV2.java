/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see ../StandInAd.java). */
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.ResponseInfo;

public abstract class PreloadCallbackV2 {
    public void onAdPreloaded(String preloadId, ResponseInfo responseInfo) {
    }

    public void onAdsExhausted(String preloadId) {
    }

    public void onAdFailedToPreload(String preloadId, AdError adError) {
    }
}
