/*
 * App-open ad adapter built on the AdMob preloader. loadAd records the unit id and a request id,
 * then launches an AdTaskCoroutine on the app scope, or reports -10008 when no context is set.
 * showAd takes a preloaded ad, fixes the source id and format, attaches the paid-event and
 * full-screen callbacks and shows the ad; it returns false when nothing is preloaded.
 * canShowFallback is true only while the preloader has no ad for the unit. onResume and onDestroy
 * do nothing.
 */
package app.ads3;

import android.app.Activity;

import app.ads3.AdEventListener;
import dispatchers.CoroutineContexts;
import common.AppScope;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPreloader;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public final class AppOpenAdHandler extends AdAdapterBase {
    public String adUnitId;
    /**
     * Filled from the first shown ad's response and reused on later shows while it is non-empty.
     */
    public String adSourceId;
    public String requestId;

    public AppOpenAdHandler(AdEventListener callback) {
        super(callback);
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final boolean canShowFallback() {
        return !AppOpenAdPreloader.isAdAvailable(this.adUnitId);
    }

    @Override
    public final void loadAd(String adUnitId, HashMap map) {
        this.adUnitId = adUnitId;
        Object requestIdObj = map.get("h81m");
        String requestId;
        // The "h81m" entry, when present, becomes the request id; otherwise the unit id is used.
        if (requestIdObj != null && (requestId = requestIdObj.toString()) != null) {
            this.requestId = requestId;
        } else {
            this.requestId = adUnitId;
        }

        // Without an application context nothing is launched, and the failure goes out through
        // notifyError.
        if (AppContextHolder.getContext() != null) {
            AppScope appScope = AppScope.INSTANCE;
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            CoroutineLauncher.launch(appScope,
                CoroutineContexts.EMPTY, null, new AdTaskCoroutine(this, adUnitId,
                    null, 4), 2);
        } else {
            notifyError(-10008, "ERROR_LOAD_NULL");
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final boolean showAd(Activity activity) {
        // pollAd returns null when the preloader holds no ad for this unit.
        AppOpenAd ad = AppOpenAdPreloader.pollAd(adUnitId);
        AppOpenAdPreloader.getNumAdsAvailable(adUnitId);
        AppOpenAdPreloader.isAdAvailable(adUnitId);

        if (ad != null) {
            // The source id is looked up only while none is cached. When the response has none, it
            // is cached as an empty string, so the lookup runs again on the next show.
            if (adSourceId.length() == 0) {
                AdapterResponseInfo loadedAdapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                String adSourceId;
                if (loadedAdapterResponseInfo != null && (adSourceId = loadedAdapterResponseInfo.getAdSourceId()) != null) {
                    this.adSourceId = adSourceId;
                } else {
                    this.adSourceId = "";
                }
            }

            AtomicBoolean initialized = AdRequestHelper.initialized;
            // The format comes from the source id, which is why the source id has to be settled
            // first.
            setFormat(AdRequestHelper.mapAdTypeId(adSourceId));
            // Both callbacks are attached before show, so events raised while showing reach this
            // adapter.
            ad.setOnPaidEventListener(new PaidEventAdapter(1, this, ad));
            ad.setFullScreenContentCallback(new FullScreenCallback(this, 1));
            ad.show(activity);
            return true;
        } else {
            return false;
        }
    }
}
