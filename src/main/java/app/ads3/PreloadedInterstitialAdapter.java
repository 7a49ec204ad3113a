/*
 * Interstitial adapter that shows ads held by InterstitialAdPreloader under the placement id.
 * reportEvent records the placement and request ids and launches a background AdTaskCoroutine.
 * showAd takes one ad from the preloader, sets the ad type from its source id, wires the listeners
 * and shows it.
 */
package app.ads3;

import android.app.Activity;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdPreloader;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PreloadedInterstitialAdapter extends AdapterBase {
    public String adSourceId;
    public String placementId;
    public String requestId;

    public PreloadedInterstitialAdapter(DelegatingAdapter delegatingAdapter) {
        super(delegatingAdapter);
    }

    @Override
    public final boolean isAdReady() {
        return !InterstitialAdPreloader.isAdAvailable(placementId);
    }

    @Override
    public final boolean showAd(Activity activity) {
        // pollAd takes the ad out of the preloader, so each successful show uses up one preloaded
        // ad.
        InterstitialAd pollAd = InterstitialAdPreloader.pollAd(placementId);
        InterstitialAdPreloader.getNumAdsAvailable(placementId);
        InterstitialAdPreloader.isAdAvailable(placementId);
        if (pollAd != null) {
            // The source id is read from the loaded adapter response only when none is known yet.
            // If that response is missing, the id stays empty.
            if (adSourceId.length() == 0) {
                AdapterResponseInfo responseInfo = pollAd.getResponseInfo().getLoadedAdapterResponseInfo();
                String sourceId;
                if (responseInfo == null || (sourceId = responseInfo.getAdSourceId()) == null) {
                    sourceId = "";
                }
                adSourceId = sourceId;
            }
            AtomicBoolean initialized = AdRequestHelper.initialized;
            // The ad type is set from the source id before show, so the paid and impression
            // callbacks see the right type.
            setAdType(AdRequestHelper.mapAdTypeId(adSourceId));
            pollAd.setOnPaidEventListener(new AdPaidEventListener(2, this, pollAd));
            pollAd.setFullScreenContentCallback(new FullScreenCallback(this, 2));
            pollAd.show(activity);
            return true;
        }
        return false;
    }

    @Override
    public final void loadAd() {
        //do nothing
    }

    @Override
    public final void reportEvent(String str, HashMap hashMap) {
        String obj;
        this.placementId = str;
        Object obj2 = hashMap.get("h81m");
        // The request id falls back to the placement id when the extras carry no value for that
        // key.
        if (obj2 == null || (obj = obj2.toString()) == null) {
            obj = str;
        }
        this.requestId = obj;
        // Without an app context the method reports error -10008 and starts no work.
        if (AppContextHolder.getContext() == null) {
            reportError(-10008, "ERROR_LOAD_NULL");
        } else {
            qb.f0_2 scope = qb.f0_2.n;
            xb.d_2 dispatcher = qb.Q_2.a;
            qb.H_2.w(scope, vb.n_2.a, null, new AdTaskCoroutine(this, str, null, 8), 2);
        }
    }

    @Override
    public final void destroyAd() {
    }
}
