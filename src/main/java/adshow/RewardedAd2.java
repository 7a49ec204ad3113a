/*
 * Shows a rewarded ad for a placement and ad type given by the caller, using a WarningLogger state
 * the class builds itself. Unless the scene is blocked, it acquires a RewardAdController, stamps
 * the placement and type into its ad info and session params, and checks SDK init, load state and
 * expiry before launching ShowRewardAction on the IO dispatcher. A failure after acquisition goes
 * through the controller's fail method. The cache is updated only when a controller was acquired.
 */
package adshow;

import adapi.AdCallback;

import app.galvezo.GalveZoBase;

import admodel.AdInfo;
import admodel.AdType;
import admodel.SessionParams;

import app.ads3.AdManager2;
import app.ads3.AdMeasurementSession;
import app.ads3.AdapterBase;
import app.ads3.AnalyticsEvents;
import app.ads3.AppContextHolder;
import ads.LoadState;
import app.ads3.LockHolder;
import app.ads3.PreferenceKeyFactory;
import app.ads3.RewardAdController;
import app.ads3.SdkInitializer;
import app.ads3.ShowRewardAction;
import app.ads3.WarningLogger;

import util.BillingUtils;

import app.core.AdUtils;

import android.app.Activity;

import com.google.firebase.messaging.r_2;

import common.AppScope;
import coroutines.CoroutineLauncher;

import dispatchers.CoroutineContexts;

import errors.AdError;

import tasks.TaskHolder;

public final class RewardedAd2 extends GalveZoBase {
    /**
     * Callers pass only a name. The state is built here with the default preference key factory
     * and the shared lock holder, so the cast in the show method holds.
     */
    public RewardedAd2(String name) {
        super(new WarningLogger(name, PreferenceKeyFactory.DEFAULT, LockHolder.instance), 11);
    }

    /**
     * Returns the acquired controller even when a check failed. It returns null when the scene is
     * blocked or acquire gave nothing.
     */
    public final AdMeasurementSession showRewardedAd(Activity activity, String placement, AdType adType, AdCallback adCallback) {
        TaskHolder taskHolder = (WarningLogger) this.state;
        // The forwarder carries the callback, type and placement. It is stored on the controller,
        // so later reports for this show go through it.
        BillingUtils forwarder = new BillingUtils(adCallback, adType, placement, 16);
        RewardAdController result = null;
        // A blocked scene reports one failure and returns before anything is acquired or logged.
        if (AppContextHolder.isSceneBlocked(placement, 2)) {
            forwarder.onShowFailed(null, new AdError(-20014, "ERROR_AD_SHOW_SCENE_BLOCK"));
        } else {
            RewardAdController controller = (RewardAdController) taskHolder.acquire(forwarder, adType);
            AnalyticsEvents.reportTimedSession(adType, placement, controller != null ? 1 : 0, !AppContextHolder.ready ? 1 : 0);
            if (controller != null) {
                controller.callback = forwarder;
                controller.owner.attach(controller);
                AdInfo adInfo = controller.adInfo;
                adInfo.placement = placement;
                SessionParams sessionParams = controller.sessionParams;
                sessionParams.placement = placement;
                adInfo.adType = adType.id;
                adInfo.active = true;
                // Runs only after placement, type and the active flag are set, so setup sees them
                // in place.
                adInfo.setup(adInfo.config, sessionParams);
                AdUtils.logShowRequest(adInfo);
                SdkInitializer sdk = AdManager2.instance.getAdapter(adInfo.network);
                // Only the first failing check is reported: SDK init, then an OM_SUCCESS load
                // state, then expiry.
                if (sdk == null || !sdk.isInitialized()) {
                    controller.fail(-20008, "ERROR_AD_SHOW_SDK_NO_INIT");
                } else if (controller.state != LoadState.OM_SUCCESS) {
                    controller.fail(-20009, "ERROR_AD_SHOW_NO_LOAD");
                } else if (controller.isExpired()) {
                    controller.fail(-20010, "ERROR_AD_SHOW_EXPIRED");
                } else {
                    AdapterBase adapter = controller.adapter;
                    if (adapter != null) {
                        // Launched on the IO dispatcher and not awaited, so the method returns
                        // before the ad is shown.
                        CoroutineLauncher.launch(AppScope.instance, CoroutineContexts.IO, null, new ShowRewardAction(controller, adapter, activity, null), 2);
                    } else {
                        controller.fail(-20011, "ERROR_AD_SHOW_NULL");
                    }
                }
                result = controller;
            }
            // A missed acquire leaves the cache unchanged. Only an acquired controller is passed
            // to e.
            if (controller != null) {
                ((r_2) taskHolder.cache).e(controller);
            }
        }
        return result;
    }
}
