/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see ../StandInAd.java). */
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

public class RewardedAd extends StandInAd {
    RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /** Loads at once: the callback hears onAdLoaded on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandInAd.post(() -> callback.onAdLoaded(new RewardedAd(adUnitId)));
    }

}
