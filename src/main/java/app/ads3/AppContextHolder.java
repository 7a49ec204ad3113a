package app.ads3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import admodel.AdBarMode;
import admodel.AdInfo;
import admodel.AudienceBarMode;
import app.ads.CallbackHub;
import app.billing.Prefs;
import config.SdkConfig;

/** The ad back end's process-wide state: the application, the activity in front, the network configs and flags. */
public final class AppContextHolder {
    public static final boolean DEBUG_MODE = false;

    public static Application application;
    /** The activity in front, null while none is started. */
    public static Activity current;
    public static volatile boolean ready;
    public static volatile boolean isReady;

    public static SdkConfig sdkConfig;
    public static SdkConfig config;
    public static CallbackHub mintegralInfo;
    public static Wids wids;
    public static final Map<String, PlacementConfig> placementConfigs = new HashMap<>();
    public static final Set<String> blockedScenes = Collections.synchronizedSet(new HashSet<>());

    public static Object eventTracker;
    public static String sdkKey = "";
    public static String signKey = "";
    public static String appParam = "";
    public static int appType;
    public static int appState;
    public static String bundle = "";
    public static int conversionStatus;
    public static String adId = "";
    public static String dudId = "";

    public static boolean muted;
    public static boolean muteAds;
    public static boolean muteVideo;
    public static AdBarMode adBarMode;
    public static AudienceBarMode audienceBarMode;
    public static long topCloseDelay;
    public static long bottomCloseDelay;
    public static boolean featureEnabled;
    public static boolean closeDedupEnabled;

    /** When the last ad was clicked (0 once the app is back), and that ad. */
    public static long adClickTime;
    public static AdInfo lastShownAd;
    public static volatile boolean isInBackground;

    /** Fewer parallel loads on a device low on memory, and a smaller waterfall in lite mode. */
    public static boolean limitLoading;
    public static boolean liteMode;
    public static boolean extendedNetworkEnabled;

    private AppContextHolder() {
    }

    /** Keeps the application and follows the activity in front; once is enough. */
    public static synchronized void init(Application app) {
        if (application != null) return;
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { current = activity; }
            @Override public void onActivityResumed(Activity activity) { current = activity; }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { if (current == activity) current = null; }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { if (current == activity) current = null; }
        });
        ready = true;
        isReady = true;
    }

    /** The activity in front, else the application; null before init. */
    public static Context getContext() {
        Activity activity = current;
        return activity != null ? activity : application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static boolean isSceneBlocked(String placement, int adFormat) {
        return blockedScenes.contains(placement);
    }

    public static PlacementConfig getPlacementConfig(String unitId) {
        return placementConfigs.get(unitId);
    }

    /** The user's paid level; above 0 no ads are bid for. */
    public static int getVipLevel() {
        return Prefs.getInt("USER_LEVEL", 0);
    }

    public static boolean isExtendedNetworkEnabled() {
        return extendedNetworkEnabled;
    }

    public static boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public static boolean isEnabled() {
        return featureEnabled;
    }

    public static boolean isCloseDedupEnabled() {
        return closeDedupEnabled;
    }

    /** Ad units named for the exact-match filter mode. */
    public static final class Wids {
        public final List<String> adUnitIds;

        public Wids(List<String> adUnitIds) {
            this.adUnitIds = adUnitIds;
        }

        public List<String> getAdUnitIds() {
            return adUnitIds;
        }
    }

    /** A placement's strategy as the server names it. */
    public static final class PlacementConfig {
        public final String strategy;

        public PlacementConfig(String strategy) {
            this.strategy = strategy;
        }
    }
}
