/*
 * Runs one banner show for a fixed placement. It first checks for a blocked scene, then takes a
 * controller from the task holder, writes the placement and type into its ad info and session
 * params, and checks SDK init, load state and expiry before launching the show coroutine on the
 * main dispatcher. A failure after a controller is acquired goes through the controller's fail
 * method. A scene block goes straight to the forwarder. The load method works on the same holder
 * object as the show path.
 */
package adshow;

import app.galvezo.GalveZoBase;

import admodel.AdInfo;
import admodel.AdType;
import admodel.SessionParams;

import app.ads3.AdAdapterBase;
import app.ads3.AdManager2;
import app.ads3.AnalyticsEvents;
import app.ads3.AppContextHolder;
import app.ads3.BannerAdController;
import app.ads3.ToastLogger;
import ads.LoadState;
import app.ads3.SdkInitializer;
import app.ads3.ShowBannerCoroutine;

import app.core.AdUtils;

import ads.AdEventForwarder;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.firebase.messaging.r_2;

import common.AppScope;
import coroutines.CoroutineLauncher;

import dispatchers.CoroutineContexts;

import errors.AdError;

import tasks.TaskHolder;

/**
 * Shows the banner for the fixed placement "Ad_News_preview_banner". The state must be a
 * ToastLogger, or the cast in the show method throws.
 */
public final class BannerAd extends GalveZoBase {
    public BannerAd(Object obj, int i) {
        super(obj, i);
    }

    /**
     * Returns the acquired controller whether or not the show was launched, so a non-null result
     * does not mean the banner is on screen; null means a blocked scene or nothing to acquire.
     */
    public final BannerAdController showBannerAd(Activity activity, RelativeLayout relativeLayout, AdEventForwarder adEventForwarder) {
        BannerAdController result = null;
        AdType adType = AdType.BANNER;
        TaskHolder taskHolder = (ToastLogger) this.state;
        // Wraps the caller's forwarder so that every report, including a scene-block failure, goes
        // through one object, which is later stored on the controller.
        AdEventForwarder forwarder = new AdEventForwarder(adEventForwarder);
        // The block check comes first, so a blocked scene returns before any controller is taken,
        // before analytics run and before the cache step below.
        if (AppContextHolder.isSceneBlocked("Ad_News_preview_banner", 1)) {
            forwarder.onShowFailed(null, new AdError(-20014, "ERROR_AD_SHOW_SCENE_BLOCK"));
            return null;
        }
        BannerAdController controller = (BannerAdController) taskHolder.acquire(forwarder, adType);
        // Sends 1 when a controller was found, else 0, and 1 when the context is not yet ready,
        // else 0.
        AnalyticsEvents.reportTimedSession(adType, "Ad_News_preview_banner", controller != null ? 1 : 0, !AppContextHolder.ready ? 1 : 0);
        if (controller != null) {
            controller.callback = forwarder;
            controller.owner.attach(controller);
            AdInfo adInfo = controller.adInfo;
            adInfo.placement = "Ad_News_preview_banner";
            SessionParams sessionParams = controller.sessionParams;
            sessionParams.placement = "Ad_News_preview_banner";
            adInfo.adType = adType.id;
            adInfo.active = true;
            // Placement, type and the active flag are written first, so they are already in place
            // when setup is called.
            adInfo.setup(adInfo.config, sessionParams);
            AdUtils.logShowRequest(adInfo);
            SdkInitializer sdk = AdManager2.instance.getAdapter(adInfo.network);
            // Only the first failing check is reported: a missing or uninitialised SDK is reported
            // before a load state other than OM_SUCCESS, which is reported before expiry.
            if (sdk == null || !sdk.isInitialized()) {
                controller.fail(-20008, "ERROR_AD_SHOW_SDK_NO_INIT");
            } else if (controller.state != LoadState.OM_SUCCESS) {
                controller.fail(-20009, "ERROR_AD_SHOW_NO_LOAD");
            } else if (controller.isExpired()) {
                controller.fail(-20010, "ERROR_AD_SHOW_EXPIRED");
            } else {
                AdAdapterBase adapter = controller.adHandler;
                if (adapter != null) {
                    // The coroutine is launched and not awaited, so this method returns before the
                    // banner reaches the layout.
                    CoroutineLauncher.launch(AppScope.instance, CoroutineContexts.main, null, new ShowBannerCoroutine(adapter, activity, relativeLayout, controller, null), 2);
                } else {
                    controller.fail(-20011, "ERROR_AD_SHOW_NULL");
                }
            }
            // Set on the failure branches above too.
            result = controller;
        }
        // The holder's cache is told the outcome either way: e with the controller when one was
        // acquired, otherwise d with the unit id and the forwarder.
        r_2 messenger = (r_2) taskHolder.cache;
        if (controller != null) {
            messenger.e(controller);
        } else {
            messenger.d((String) taskHolder.unitId, forwarder);
        }
        return result;
    }

    /** Loads the unit's ads, now (DEFAULT) or ahead of a show (PRELOAD): the unit's bidder fetches them. */
    public final void load(ads.AdType type) {
        // Passes the whole holder, the same object the show method casts and acquires from.
        app.ads3.UnitLoads.load((tasks.TaskHolder) this.state);
    }
}
