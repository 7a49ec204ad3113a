/*
 * Shows a native ad into a caller's view group. Unless the scene is blocked, it acquires an
 * AdLoadTask2 for the NATIVE type, stamps the placement into the task's ad info and session
 * params, and checks SDK init, load state and expiry before launching ShowAdCoroutine on the IO
 * dispatcher with the view group and view config. A failure after acquisition goes through the
 * task's fail method. Like the banner path, the holder's cache is updated whether or not a task
 * was acquired.
 */
package adshow;

import app.galvezo.GalveZoBase;

import admodel.AdInfo;
import admodel.AdType;
import admodel.SessionParams;

import app.ads3.AdAdapterBase;
import app.ads3.AdLoadTask2;
import app.ads3.AdManager2;
import app.ads3.AnalyticsEvents;
import app.ads3.AppContextHolder;
import ads.LoadState;
import app.ads3.NativeAdEventForwarder;
import app.ads3.ErrorLogForwarder;
import app.ads3.SdkInitializer;
import app.ads3.ShowAdCoroutine;

import app.core.AdUtils;

import ads.AdEventForwarder;

import nativead.NativeViewConfig;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.firebase.messaging.r_2;

import common.AppScope;
import coroutines.CoroutineLauncher;

import dispatchers.CoroutineContexts;

import errors.AdError;

import tasks.TaskHolder;

/**
 * Shows a native ad into the given view group. The state must be an ErrorLogForwarder, or the cast
 * in the show method throws.
 */
public final class NativeAd2 extends GalveZoBase {
    public NativeAd2(Object obj, int i) {
        super(obj, i);
    }

    /**
     * Returns the acquired task even when a check failed, so a non-null result does not mean the
     * ad was rendered. It returns null on a scene block or when nothing could be acquired.
     */
    public final AdLoadTask2 showNativeAd(Activity activity, ViewGroup viewGroup, NativeViewConfig viewConfig, String placement, AdEventForwarder adEventForwarder) {
        AdType adType = AdType.NATIVE;
        TaskHolder taskHolder = (ErrorLogForwarder) this.state;
        // The placement is given to the forwarder as well as to the ad info, so events it forwards
        // can carry the placement.
        NativeAdEventForwarder forwarder = new NativeAdEventForwarder(adEventForwarder, placement);
        AdLoadTask2 result = null;
        // A blocked scene reports one failure through the forwarder and skips acquire, analytics
        // and the cache.
        if (AppContextHolder.isSceneBlocked(placement, 3)) {
            forwarder.onShowFailed(null, new AdError(-20014, "ERROR_AD_SHOW_SCENE_BLOCK"));
        } else {
            AdLoadTask2 task = (AdLoadTask2) taskHolder.acquire(forwarder, adType);
            // Sends 1 when a task was found, else 0, and 1 when the context is not yet ready, else
            // 0.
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
                // Runs after placement, type and the active flag are written, so setup is called
                // with them already set.
                adInfo.setup(adInfo.config, sessionParams);
                AdUtils.logShowRequest(adInfo);
                SdkInitializer sdk = AdManager2.instance.getAdapter(adInfo.network);
                // Only the first failing check is reported: SDK init, then an OM_SUCCESS load
                // state, then expiry.
                if (sdk == null || !sdk.isInitialized()) {
                    task.fail(-20008, "ERROR_AD_SHOW_SDK_NO_INIT");
                } else if (task.state != LoadState.OM_SUCCESS) {
                    task.fail(-20009, "ERROR_AD_SHOW_NO_LOAD");
                } else if (task.isExpired()) {
                    task.fail(-20010, "ERROR_AD_SHOW_EXPIRED");
                } else {
                    AdAdapterBase adapter = task.loader;
                    if (adapter != null) {
                        // Unlike the banner and interstitial shows, this launch uses the IO
                        // dispatcher. It is not awaited, so rendering can finish after the method
                        // returns.
                        CoroutineLauncher.launch(AppScope.instance, CoroutineContexts.IO, null, new ShowAdCoroutine(adapter, activity, viewGroup, viewConfig, task, null), 2);
                    } else {
                        task.fail(-20011, "ERROR_AD_SHOW_NULL");
                    }
                }
                result = task;
            }
            // The cache hears of both outcomes: e with the task, or d with the unit id and the
            // forwarder when acquire gave nothing.
            if (task != null) {
                ((r_2) taskHolder.cache).e(task);
            } else {
                ((r_2) taskHolder.cache).d((String) taskHolder.unitId, forwarder);
            }
        }
        return result;
    }

    /** Loads the unit's ads, now (DEFAULT) or ahead of a show (PRELOAD): the unit's bidder fetches them. */
    public final void load(ads.AdType type) {
        // Hands over the holder cast from the state, the same object the show method acquires
        // from.
        app.ads3.UnitLoads.load((tasks.TaskHolder) this.state);
    }
}
