package app.ads3;

import android.content.Context;

/**
 * The object that ReflectiveProxyHandler hands the ad SDK bridge's calls to, and that holds the
 * application context the ad store (MmkvHolder) starts with.
 */
public final class AdCacheUpdater {
    public static final AdCacheUpdater INSTANCE = new AdCacheUpdater();
    public static Context appContext;

    private AdCacheUpdater() {
    }
}
