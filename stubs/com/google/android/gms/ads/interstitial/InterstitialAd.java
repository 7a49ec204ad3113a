/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see ../StandInAd.java). */
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

public class InterstitialAd extends StandInAd {
    InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /** Loads at once: the callback hears onAdLoaded on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StandInAd.post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

}
