/*
 * Stand-in for the TradPlus ad SDK (com.tradplus.ads), which the registry does not serve. Only the classes and
 * members the program calls. Its init succeeds at once (reported on the main thread); it holds no ads of its
 * own, so nothing is cached.
 */
package com.tradplus.ads.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TradPlusSdk {
    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    private static TradPlusInitListener initListener;

    private TradPlusSdk() {
    }

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void initSdk(Context context, String appId) {
        final TradPlusInitListener listener = initListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
        }
    }

    public static void clearCache(String adUnitId) {
    }
}
