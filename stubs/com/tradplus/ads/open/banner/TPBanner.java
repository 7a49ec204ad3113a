/* Stand-in for the TradPlus SDK (com.tradplus.ads; not served here, see ../TradPlusSdk.java). */
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

import java.util.Map;

/** A banner view. The stand-in holds no ads: a load reports no fill to the listener on the main thread, and nothing is ever ready. */
public class TPBanner extends FrameLayout {
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
    }

    public void setDefaultConfig(String adUnitId, String config) {
    }

    public void setCustomParams(Map<String, Object> params) {
    }

    public void setAutoLoadCallback(boolean autoLoadCallback) {
    }

    public void closeAutoShow() {
    }

    public void loadAd(String adUnitId) {
        final BannerAdListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onAdLoadFailed(new TPAdError(3, "no fill")));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void onDestroy() {
        listener = null;
    }
}
