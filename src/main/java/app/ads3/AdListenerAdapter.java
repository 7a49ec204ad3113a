/*
 * Turns ad events for one placement of a ConfigManager into signals and follow-up coroutines. On
 * visibility, load failure and show, it finds the first element of manager.items that the filter
 * accepts and fires that job's loadSignal with Unit. On failure and show it also does the same,
 * separately, for manager.fallbacks. A click with no unit id computes a bid price and launches a
 * ClickCoroutine on the IO dispatcher. A loaded platform-22 ad can start an AdReloadCoroutine, and
 * a paid event with a currency reports the value back to the manager.
 */
package app.ads3;

import app.galvezo.GalveZoBase;
import admodel.AdInfo;
import dispatchers.CoroutineContexts;
import common.AppScope;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

import java.util.Iterator;

import kotlin.Unit;

public final class AdListenerAdapter extends GalveZoBase {
    public final ConfigManager manager;
    /**
     * Predicate over list elements; it must return a Boolean, or the casts in the search loops
     * fail.
     */
    public final kotlin.jvm.functions.Function1 filter;
    /**
     * Holds the most recent price computed in onAdClick.
     */
    public double lastPrice;
    public final admodel.AdInfo placement;

    public AdListenerAdapter(ConfigManager manager, kotlin.jvm.functions.Function1 filter, admodel.AdInfo placement) {
        super(manager,8);
        this.manager = manager;
        this.filter = filter;
        this.placement = placement;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        Object nativeAd;
        if (visible) {
            // Only the first element that the filter accepts is used. Elements must be
            // DelegatingJob instances, or the cast below throws ClassCastException.
            Iterator iterator = this.manager.items.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    nativeAd = null;
                    break;
                } else {
                    nativeAd = iterator.next();
                    if (((Boolean) this.filter.invoke(nativeAd)).booleanValue()) {
                        break;
                    }
                }
            }
            // Null here means the list was empty or nothing matched, and then no signal is sent.
            DelegatingJob job = (DelegatingJob) nativeAd;
            if (job != null) {
                Unit d = Unit.INSTANCE;
                job.loadSignal.onNativeAdLoaded(d);
            }
        }
    }

    @Override
    public final void onAdClick(String unitId, String errorMessage) {
        // Only a null or empty unitId leads to reporting; any other click is ignored.
        if (unitId == null || unitId.length() == 0) {
            // The delay depends on the price: a computed price of 0.5 gives 100 ms, while 0.0 or
            // any negative price keeps 3000 ms.
            long reportDelay = 3000L;
            double computed = ConfigManager.computeBidPrice(this.manager, this.placement.unitId,
                this.manager.configMode, 4);
            this.lastPrice = computed;
            if (computed > 0.0) {
                reportDelay = 100L;
            }
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.getIO()), null, null, new ClickCoroutine(
                reportDelay, this.manager, errorMessage, this, this.placement, null
            ), 3);
        }
    }

    @Override
    public final void onAdLoaded(AdMeasurementSession session, admodel.AdInfo ad) {
        super.onAdLoaded(session, ad);
        AdCacheEntry store = this.manager.cacheEntry;
        // All four conditions must hold, so a null ad or any platform id other than 22 never
        // starts a reload.
        if (store.active && store.pending && ad != null && ad.getPlatformId() == 22) {
            AppScope appScope = AppScope.INSTANCE;
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();

            ads.AdReloadCoroutine coroutine = new ads.AdReloadCoroutine(this.manager,
                null,0);
            CoroutineLauncher.launch(appScope, CoroutineContexts.EMPTY, null, coroutine, 2);
        }
    }

    @Override
    public final void onAdFailedToLoad(AdMeasurementSession session, admodel.AdInfo ad, int errorCode, String errorMessage) {
        super.onAdFailedToLoad(session, ad, errorCode, errorMessage);

        Object nativeAd;

        // The do-while runs the same first-match search as onVisibilityChanged.
        Iterator iterator = this.manager.items.iterator();
        do {
            if (!iterator.hasNext()) {
                nativeAd = null;
                break;
            }
            nativeAd = iterator.next();
        } while (!((Boolean) this.filter.invoke(nativeAd)).booleanValue());
        DelegatingJob job = (DelegatingJob) nativeAd;

        if (job != null) {
            Unit d = Unit.INSTANCE;
            job.loadSignal.onNativeAdLoaded(d);
        }

        Object nativeAd2;
        // The fallbacks list is searched on its own, so one job from items and one from fallbacks
        // can both be signalled.
        Iterator iterator2 = this.manager.fallbacks.iterator();
        do {
            if (!iterator2.hasNext()) {
                nativeAd2 = null;
                break;
            }
            nativeAd2 = iterator2.next();
        } while (!((Boolean) this.filter.invoke(nativeAd2)).booleanValue());
        DelegatingJob job2 = (DelegatingJob) nativeAd2;

        if (job2 != null) {
            Unit e = Unit.INSTANCE;
            job2.loadSignal.onNativeAdLoaded(e);
        }
    }

    @Override
    public final void onAdShown(AdMeasurementSession session, admodel.AdInfo ad) {
        super.onAdShown(session, ad);

        Object nativeAd;

        // The same two searches run as in onAdFailedToLoad, first over items and then over
        // fallbacks.
        Iterator iterator = this.manager.items.iterator();
        do {
            if (!iterator.hasNext()) {
                nativeAd = null;
                break;
            }
            nativeAd = iterator.next();
        } while (!((Boolean) this.filter.invoke(nativeAd)).booleanValue());
        DelegatingJob job = (DelegatingJob) nativeAd;

        if (job != null) {
            Unit d = Unit.INSTANCE;
            job.loadSignal.onNativeAdLoaded(d);
        }

        Object nativeAd2;
        Iterator iterator2 = this.manager.fallbacks.iterator();
        do {
            if (!iterator2.hasNext()) {
                nativeAd2 = null;
                break;
            }
            nativeAd2 = iterator2.next();
        } while (!((Boolean) this.filter.invoke(nativeAd2)).booleanValue());
        DelegatingJob job2 = (DelegatingJob) nativeAd2;

        if (job2 != null) {
            Unit e = Unit.INSTANCE;
            job2.loadSignal.onNativeAdLoaded(e);
        }
    }

    @Override
    public final void onPaidEvent(double value, String currencyCode) {
        // A null or empty currency code skips the report. Otherwise the value goes to the manager
        // unchanged, under this placement's unit id.
        if (currencyCode != null && currencyCode.length() != 0) {
            ConfigManager.reportPaidPrice(this.manager, this.placement.unitId, null, value,
                10);
        }
    }
}
