/* Stand-in for the TradPlus SDK (com.tradplus.ads; not served here, see ../TradPlusSdk.java). */
package com.tradplus.ads.open.reward;

import android.content.Context;

import com.tradplus.ads.open.LoadAdEveryLayerListener;

/** A rewarded video. The stand-in holds no ads: nothing loads and nothing is ever ready. */
public class TPReward {
    public TPReward(Context context, String adUnitId) {
    }

    public void setAdListener(Object listener) {
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
    }

    public void setDefaultConfig(String config) {
    }

    public void setAutoLoadCallback(boolean autoLoadCallback) {
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void onDestroy() {
    }
}
