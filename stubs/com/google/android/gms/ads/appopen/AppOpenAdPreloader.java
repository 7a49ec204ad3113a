/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see ../StandInAd.java). */
package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.google.android.gms.ads.preload.StandInPreloader;

/**
 * Ads are made locally at once, unlike the SDK, which loads them over the network.
 */
public final class AppOpenAdPreloader {
    private static final StandInPreloader<AppOpenAd> PRELOADER = new StandInPreloader<>(AppOpenAd::new);

    private AppOpenAdPreloader() {
    }

    public static boolean start(String preloadId, PreloadConfiguration configuration, PreloadCallbackV2 callback) {
        return PRELOADER.start(preloadId, configuration, callback);
    }

    public static boolean isAdAvailable(String preloadId) {
        return PRELOADER.isAdAvailable(preloadId);
    }

    public static int getNumAdsAvailable(String preloadId) {
        return PRELOADER.getNumAdsAvailable(preloadId);
    }

    public static AppOpenAd pollAd(String preloadId) {
        return PRELOADER.pollAd(preloadId);
    }
}
