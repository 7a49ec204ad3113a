/*
 * Single shared instance that routes the preload manager's availability check and preload start to
 * the Google Mobile Ads InterstitialAdPreloader, using the same ad string as the key for both.
 */
package app.ads3;

import com.google.android.gms.ads.interstitial.InterstitialAdPreloader;
import com.google.android.gms.ads.preload.PreloadConfiguration;

public final class InterstitialPreloaderAdapter extends PreloadManager {
    public static final InterstitialPreloaderAdapter instance = new InterstitialPreloaderAdapter();

    @Override
    public final boolean isPreloaded(String adParameter) {
        return InterstitialAdPreloader.isAdAvailable(adParameter);
    }

    @Override
    public final boolean startPreload(String adParameter, PreloadConfiguration config, PreloadListener callback) {
        return InterstitialAdPreloader.start(adParameter, config, callback);
    }
}
