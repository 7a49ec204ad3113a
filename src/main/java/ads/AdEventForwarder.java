/*
 * Routes ad-lifecycle events to one of three kinds of target, chosen by the integer type. Type 0
 * treats the target as a web source adapter and uses banner analytics. Type 1 treats it as an ad
 * show callback and uses native analytics. Any other value treats it as a wrapped forwarder:
 * loaded, shown, failed, clicked and revenue events are passed on to it, with preview-banner route
 * reporting. Every handler reads type and target and branches the same way. Show and click
 * handlers log the ad id and fall back to an empty string.
 */
package ads;

import android.os.SystemClock;

import adcallback.AdEventCallback;

import adshow.BannerAd;

import admodel.AdType;
import admodel.SessionParams;

import errors.AdError;

import app.ads3.AnalyticsEvents;
import app.ads3.AppContextHolder;
import app.analytics3.Analytics;
import app.analytics3.EventNames;
import app.billing.ScreenUtils;
import app.web.WebSourceAdapter;

import coroutines.CoroutineLauncher;

import app.crash.ErrorReporter;
import runtime.EventFilter;

public final class AdEventForwarder
implements AdEventCallback {
    /**
     * Selects the branch each handler takes: 0, 1, or anything else.
     */
    public final int type;
    /**
     * Held as Object and cast in each branch, so its runtime class must fit the type chosen at
     * construction.
     */
    public final Object target;

    /**
     * Stores the callback with a type chosen by the caller; 0 picks the banner branch and 1 the
     * native branch.
     */
    public AdEventForwarder(AdShowCallback target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Wraps another forwarder with type fixed at 2, so the handlers take the relay branch.
     */
    public AdEventForwarder(AdEventForwarder target) {
        this.type = 2;
        AdType adPlacement = AdType.OPEN;
        this.target = target;
    }

    private final void onAdOpened(SessionParams sessionParams) {
    }

    private final void onAdExpanded(SessionParams sessionParams) {
    }

    private final void onAdCollapsed(SessionParams sessionParams) {
    }

    private final void onAdExpired(SessionParams sessionParams) {
    }

    private final void onAdCompleted(SessionParams sessionParams) {
    }

    private final void onAdProgress(SessionParams sessionParams, int value) {
    }

    private final void onAdRetry(SessionParams sessionParams, int value) {
    }

    private final void onAdError(SessionParams sessionParams, int value) {
    }

    /**
     * Treats a load as a click trigger. Type 0 calls onAdClick only if the banner manager holds
     * current ad info, and type 1 only if the native ad manager does. Other types pass the load to
     * the wrapped forwarder.
     */
    @Override
    public void onAdLoaded() {
        Object target = this.target;
        int type = this.type;
        if (type != 0) {
            if (type != 1) {
                ((AdEventForwarder) target).onAdLoaded();
                return;
            }
            AdController adController = AdController.instance;
            if (AdController.getNativeAdManager().getCurrentAdInfo() != null) {
                ((AdShowCallback) target).onAdClick();
            }
            return;
        }
        AdController adController = AdController.instance;
        if (((BannerAd) AdController.bannerAdManager.getValue()).getCurrentAdInfo() != null) {
            ((WebSourceAdapter) target).onAdClick();
        }
    }

    /**
     * Type 0 logs Ad_banner_show and reports it to the banner event names. Type 1 first notifies
     * the callback, then logs Ad_native_show, reports to the native names and launches an
     * AdShowTask. Other types relay the event first, then report a short route for the preview
     * banner.
     */
    @Override
    public void onAdShown(SessionParams sessionParams) {
        Object target = this.target;
        int type = this.type;
        String adId = "";
        if (type != 0) {
            if (type != 1) {
                ((AdEventForwarder) target).onAdShown(sessionParams);
                EventFilter eventFilter = AnalyticsEvents.eventFilter;
                AnalyticsEvents.reportRouteShort(AdType.BANNER, "Ad_News_preview_banner", sessionParams);
            } else {
                ((AdShowCallback) target).onAdShow();
                Analytics analytics = Analytics.instance;
                String eventAdId;
                // A null params object and a null adId both become an empty string, so a session
                // whose adId is null logs an empty argument.
                if (sessionParams == null || (eventAdId = sessionParams.adId) == null) {
                    eventAdId = "";
                }
                Analytics.logEventWithArg("Ad_native_show", eventAdId);
                EventNames nativeEvents = (EventNames) Analytics.config.nativeEvents;
                if (sessionParams != null) {
                    String sessionAdId = sessionParams.adId;
                    if (sessionAdId != null) {
                        adId = sessionAdId;
                    }
                }
                EventNames.reportShow(nativeEvents, adId);
                CoroutineLauncher.launch(ScreenUtils.scope, null, null, new AdShowTask(sessionParams, null), 3);
            }
        } else {
            Analytics analytics = Analytics.instance;
            String eventAdId;
            if (sessionParams == null || (eventAdId = sessionParams.adId) == null) {
                eventAdId = "";
            }
            Analytics.logEventWithArg("Ad_banner_show", eventAdId);
            EventNames bannerEvents = (EventNames) Analytics.config.bannerEvents;
            if (sessionParams != null) {
                String sessionAdId = sessionParams.adId;
                if (sessionAdId != null) {
                    adId = sessionAdId;
                }
            }
            EventNames.reportShow(bannerEvents, adId);
        }
    }

    /**
     * Only the relay type reports requests, as route info for the preview banner. Types 0 and 1
     * ignore requests, and no type forwards them.
     */
    @Override
    public void onAdRequested(SessionParams sessionParams) {
        int type = this.type;
        if (type != 0 && type != 1) {
            EventFilter eventFilter = AnalyticsEvents.eventFilter;
            AnalyticsEvents.reportRouteInfo(AdType.BANNER, "Ad_News_preview_banner", sessionParams);
        }
    }

    /**
     * A failure becomes a skip for types 0 and 1; the type-1 callback is null-checked first. Other
     * types relay the failure, then report its transfer info.
     */
    @Override
    public void onAdFailed(SessionParams sessionParams, AdError transferInfo) {
        Object target = this.target;
        int type = this.type;
        if (type != 0) {
            if (type != 1) {
                ((AdEventForwarder) target).onAdFailed(sessionParams, transferInfo);
                EventFilter eventFilter = AnalyticsEvents.eventFilter;
                // Passes 1 while the app context holder is not ready and 0 once it is.
                int notReady = !AppContextHolder.isReady ? 1 : 0;
                AnalyticsEvents.reportTransferInfo(AdType.BANNER, "Ad_News_preview_banner", sessionParams, transferInfo, notReady);
            } else {
                AdShowCallback callback = (AdShowCallback) target;
                if (callback != null) {
                    callback.onAdSkip();
                }
            }
        } else {
            ((WebSourceAdapter) target).onAdSkip();
        }
    }

    /**
     * For types 0 and 1, a click records a daily launch, logs and reports the click with the
     * fallback ad id, and stamps lastPreloadTime. Other types only relay the click.
     */
    @Override
    public void onAdClicked(SessionParams sessionParams) {
        Object target = this.target;
        int type = this.type;
        String adId = "";
        if (type != 0) {
            if (type != 1) {
                ((AdEventForwarder) target).onAdClicked(sessionParams);
            } else {
                AdController.recordDailyLaunch();
                Analytics analytics = Analytics.instance;
                String eventAdId;
                if (sessionParams == null || (eventAdId = sessionParams.adId) == null) {
                    eventAdId = "";
                }
                Analytics.logEventWithArg("Ad_native_click", eventAdId);
                EventNames nativeEvents = (EventNames) Analytics.config.nativeEvents;
                if (sessionParams != null) {
                    String sessionAdId = sessionParams.adId;
                    if (sessionAdId != null) {
                        adId = sessionAdId;
                    }
                }
                EventNames.reportClick(nativeEvents, adId);
                // A failure while launching the click task is reported and not rethrown, so the
                // timestamp below is still updated.
                try {
                    CoroutineLauncher.launch(ScreenUtils.scope, null, null, new AdClickTask(sessionParams, null), 3);
                } catch (Throwable throwable) {
                    ErrorReporter.report(throwable);
                }
                AdController adController = AdController.instance;
                // elapsedRealtime counts from boot and keeps running, so this stamp is unaffected
                // by wall-clock changes.
                AdController.lastPreloadTime = SystemClock.elapsedRealtime();
            }
        } else {
            AdController.recordDailyLaunch();
            Analytics analytics = Analytics.instance;
            String eventAdId;
            if (sessionParams == null || (eventAdId = sessionParams.adId) == null) {
                eventAdId = "";
            }
            Analytics.logEventWithArg("Ad_banner_click", eventAdId);
            EventNames bannerEvents = (EventNames) Analytics.config.bannerEvents;
            if (sessionParams != null) {
                String sessionAdId = sessionParams.adId;
                if (sessionAdId != null) {
                    adId = sessionAdId;
                }
            }
            EventNames.reportClick(bannerEvents, adId);
            AdController.lastPreloadTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Reads type but acts for no type, so event codes are dropped.
     */
    @Override
    public void onAdEvent(SessionParams sessionParams, int code) {
        int type = this.type;
    }

    /**
     * Types 0 and 1 pass non-null session params to d_2.y and skip null ones. Other types relay
     * the value and params unchanged.
     */
    @Override
    public void onAdRevenue(double value, SessionParams sessionParams) {
        Object target = this.target;
        int type = this.type;
        if (type != 0) {
            if (type != 1) {
                ((AdEventForwarder) target).onAdRevenue(value, sessionParams);
            } else if (sessionParams != null) {
                com.bumptech.glide.d_2.y(sessionParams);
            }
        } else if (sessionParams != null) {
            com.bumptech.glide.d_2.y(sessionParams);
        }
    }

    /**
     * Dismissals are ignored for every type and are not relayed.
     */
    @Override
    public void onAdDismissed(SessionParams sessionParams) {
        int type = this.type;
    }
}
