/*
 * Shows an interstitial for a placement and ad type given by the caller. Unless the scene is
 * blocked, it acquires an AdLoadTask from the holder state, writes the placement and type into the
 * task's ad info and session params, and checks SDK init, load state and expiry before launching
 * AppOpenShowCoroutine on the main dispatcher. A failure after acquisition goes through the task's
 * fail method. Unlike the banner and native paths, the cache is left untouched when nothing is
 * acquired.
 */
package adshow;

import adapi.AdCallback;

import app.galvezo.GalveZoBase;

import admodel.AdInfo;
import admodel.AdType;
import admodel.SessionParams;

import app.ads3.AdAdapterBase;
import app.ads3.AdLoadTask;
import app.ads3.AdManager2;
import app.ads3.AdMeasurementSession;
import app.ads3.AnalyticsEvents;
import app.ads3.AppContextHolder;
import app.ads3.AppOpenShowCoroutine;
import app.ads3.ErrorLogger;
import ads.LoadState;
import app.ads3.SdkInitializer;

import app.core.AdUtils;

import android.app.Activity;

import com.facebook.applinks.b_2;
import com.google.firebase.messaging.r_2;

import common.AppScope;
import coroutines.CoroutineLauncher;

import dispatchers.CoroutineContexts;

import errors.AdError;

import tasks.TaskHolder;

/**
 * Shows a loaded interstitial for a placement. The state must be an ErrorLogger, or the
 * cast in the show method throws.
 */
public final class InterstitialAd2 extends GalveZoBase {
    public InterstitialAd2(Object obj, int i) {
        super(obj, i);
    }

    /**
     * The value returned is the acquired AdLoadTask, even when a check failed. It is null when the
     * scene is blocked or nothing could be acquired.
     */
    public final AdMeasurementSession showInterstitialAd(Activity activity, String placement, AdType adType, AdCallback adCallback) {
        TaskHolder taskHolder = (ErrorLogger) this.state;
        // The forwarder carries the callback, type and placement. It becomes the task's callback,
        // so later events for this task reach the caller through it.
        b_2 forwarder = new b_2(adCallback, adType, placement, 14);
        AdLoadTask result = null;
        // On a scene block only the forwarder's q is called, and the method returns null without
        // taking anything from the holder.
        if (AppContextHolder.isSceneBlocked(placement, 5)) {
            forwarder.q(null, new AdError(-20014, "ERROR_AD_SHOW_SCENE_BLOCK"));
        } else {
            // The forwarder is handed to acquire as well, so the holder can report through it when
            // no task is available.
            AdLoadTask task = (AdLoadTask) taskHolder.acquire(forwarder, adType);
            AnalyticsEvents.reportTimedSession(adType, placement, task != null ? 1 : 0, !AppContextHolder.ready ? 1 : 0);
            if (task != null) {
                task.callback = forwarder;
                task.owner.attach(task);
                AdInfo adInfo = task.adInfo;
                adInfo.placement = placement;
                SessionParams sessionParams = task.sessionParams;
                sessionParams.placement = placement;
                adInfo.adType = adType.id;
                adInfo.active = true;
                // Runs after placement, type and the active flag are set, so they are in place
                // when setup is called.
                adInfo.setup(adInfo.config, sessionParams);
                AdUtils.logShowRequest(adInfo);
                SdkInitializer sdk = AdManager2.instance.getAdapter(adInfo.network);
                // Only the first failing check is reported: SDK init first, then an OM_SUCCESS
                // load state, then expiry.
                if (sdk == null || !sdk.isInitialized()) {
                    task.fail(-20008, "ERROR_AD_SHOW_SDK_NO_INIT");
                } else if (task.state != LoadState.OM_SUCCESS) {
                    task.fail(-20009, "ERROR_AD_SHOW_NO_LOAD");
                } else if (task.isExpired()) {
                    task.fail(-20010, "ERROR_AD_SHOW_EXPIRED");
                } else {
                    AdAdapterBase adapter = task.adapter;
                    if (adapter != null) {
                        // Runs on the main dispatcher and is not awaited, so the result returns
                        // before the ad appears.
                        CoroutineLauncher.launch(AppScope.instance, CoroutineContexts.main, null, new AppOpenShowCoroutine(task, adapter, activity, null), 2);
                    } else {
                        task.fail(-20011, "ERROR_AD_SHOW_NULL");
                    }
                }
                result = task;
            }
            // Only a non-null task is passed to the cache's e. A failed acquire leaves the cache
            // as it was.
            if (task != null) {
                ((r_2) taskHolder.cache).e(task);
            }
        }
        return result;
    }

    /** Loads the unit's ads, now (DEFAULT) or ahead of a show (PRELOAD): the unit's bidder fetches them. */
    public final void load(ads.AdType type) {
        // Passes the whole holder, the same object the show method acquires from.
        app.ads3.UnitLoads.load((tasks.TaskHolder) this.state);
    }
}
