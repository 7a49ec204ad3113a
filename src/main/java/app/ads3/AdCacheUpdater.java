package app.ads3;

import android.content.Context;

/**
 * The object that ReflectiveProxyHandler hands the ad SDK bridge's calls to (sdk.CollectSdkApi): it
 * keeps the application context its initialize is given, which the ad store (MmkvHolder) starts
 * with, and has no ad source info of its own to give.
 */
public final class AdCacheUpdater implements AdSdkBridge {
    public static final AdCacheUpdater INSTANCE = new AdCacheUpdater();
    public static Context appContext;

    private AdCacheUpdater() {
    }

    @Override
    public void initialize(Context context, ConfigResponse2 remoteConfig) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public AdSourceInfo loadAd(Object context, AdPlatform params, AdType callback) {
        return null;
    }

    @Override
    public void setTestMode(boolean enable) {
    }
}
