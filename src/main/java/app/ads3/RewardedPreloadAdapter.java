/*
 * A singleton PreloadManager backed by the rewarded preloader. Availability checks and preload
 * starts for a unit id go straight to RewardedAdPreloader's static isAdAvailable and start.
 */
package app.ads3;

import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAdPreloader;

public final class RewardedPreloadAdapter extends PreloadManager {
    public static final RewardedPreloadAdapter INSTANCE = new RewardedPreloadAdapter();

    @Override
    public final boolean isPreloaded(String str) {
        return RewardedAdPreloader.isAdAvailable(str);
    }

    @Override
    public final boolean startPreload(String str, PreloadConfiguration configuration, PreloadListener listener) {
        return RewardedAdPreloader.start(str, configuration, listener);
    }
}
