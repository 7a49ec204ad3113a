/* Stand-in for the TradPlus SDK (com.tradplus.ads; not served here, see ../TradPlusSdk.java). */
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

import java.util.Map;

/** An interstitial. The stand-in holds no ads: a load reports no fill to the listener on the main thread, and nothing is ever ready. */
public class TPInterstitial {
    private InterstitialAdListener listener;

    public TPInterstitial(Context context, String adUnitId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
    }

    public void setDefaultConfig(String config) {
    }

    public void setCustomParams(Map<String, Object> params) {
    }

    public void setAutoLoadCallback(boolean autoLoadCallback) {
    }

    public void loadAd() {
        final InterstitialAdListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onAdFailed(new TPAdError(3, "no fill")));
        }
    }

    public void loadPayload(String payload) {
        loadAd();
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(Activity activity, String sceneId) {
    }

    public void onDestroy() {
        listener = null;
    }
}
