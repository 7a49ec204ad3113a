/*
 * AdMob preload callback tied to one adapter and one unit id. adFormat decides which adapter class
 * the callback is cast to: 0 for app-open, 1 for interstitial and any other value for rewarded. A
 * failed preload passes the error code and message to that adapter's notifyError. A successful one
 * sets the adapter's price from AdInfoStore's average for the unit, or from a fixed amount per
 * format, then sets format 4 and notifies loaded. Exhaustion and the three log methods do nothing.
 */
package app.ads3;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.preload.PreloadCallbackV2;

import java.util.HashMap;

public final class PreloadResultListener extends PreloadCallbackV2 {
    /**
     * Any value other than 0 or 1 is treated as rewarded.
     */
    public final int adFormat;
    public final String adUnitId;
    public final AdAdapterBase loadCallback;

    public PreloadResultListener(int adFormat, AdAdapterBase loadCallback, String str) {
        super();
        this.adFormat = adFormat;
        this.adUnitId = str;
        this.loadCallback = loadCallback;

    }
    private final void logPreloadFailure(String str) {
    }

    private final void logPreloadStart(String str) {
    }

    private final void logPreloadSuccess(String unitId) {
    }

    @Override
    public final void onAdFailedToPreload(String str, AdError error) {
        // The cast throws ClassCastException if the stored adapter is not the type this format
        // expects.
        switch (this.adFormat) {
            case 0:
                int code = error.getCode();
                AppOpenAdHandler listener = (AppOpenAdHandler) this.loadCallback;
                String message = error.getMessage();
                listener.notifyError(code, message);
                return;
            case 1:
                PreloadedInterstitialAdapter adapter = (PreloadedInterstitialAdapter) this.loadCallback;
                int code2 = error.getCode();
                String message2 = error.getMessage();
                adapter.notifyError(code2, message2);
                return;
            default:
                RewardVideoAdapter rewardVideo = (RewardVideoAdapter) this.loadCallback;
                int code3 = error.getCode();
                String message3 = error.getMessage();
                rewardVideo.notifyError(code3, message3);
                return;
        }
    }

    @Override
    public final void onAdPreloaded(String str, ResponseInfo info) {
        double priceFloor;
        double average2;
        AdAdapterBase callback = this.loadCallback;
        String id = this.adUnitId;

        HashMap rateCache;
        // Falls back to a fixed price per format when no average is known.
        switch (this.adFormat) {
            case 0:
                rateCache = AdInfoStore.cache;
                average2 = AdInfoStore.getAverage(id);
                // Example: an average of 0.0, or any negative one, gives 800.0, while an average
                // of 1250.0 is used as it is.
                if (average2 <= 0.0) {
                    priceFloor = 800.0;
                } else {
                    priceFloor = average2;
                }
                AppOpenAdHandler listener = (AppOpenAdHandler) callback;
                break;
            case 1:
                rateCache = AdInfoStore.cache;
                average2 = AdInfoStore.getAverage(id);
                if (average2 <= 0.0) {
                    priceFloor = 900.0;
                } else {
                    priceFloor = average2;
                }
                PreloadedInterstitialAdapter adapter = (PreloadedInterstitialAdapter) callback;
                break;
            default:
                rateCache = AdInfoStore.cache;
                average2 = AdInfoStore.getAverage(id);
                if (average2 <= 0.0) {
                    priceFloor = 1000.0;
                } else {
                    priceFloor = average2;
                }
                RewardVideoAdapter rewardVideo = (RewardVideoAdapter) callback;
                break;
        }

        // Price and format are set before notifyLoaded, so they are already in place when the
        // adapter signals the load.
        callback.setPrice(priceFloor);
        callback.setFormat(4);
        callback.notifyLoaded();
    }

    /**
     * No format reacts to exhaustion.
     */
    @Override
    public final void onAdsExhausted(String str) {
        switch (this.adFormat) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
