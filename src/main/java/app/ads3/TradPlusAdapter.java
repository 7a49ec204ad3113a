/*
 * Starts the TradPlus SDK after making sure Google Mobile Ads has been initialized. initialize
 * reads the app context and SdkConfig from AppContextHolder. If either is missing or any step
 * throws, it reports failure through the listener's initializer. On success, the outcome arrives
 * later through TradPlusInitCallback. The bid token and the win, billing and loss URL builders
 * return null or empty strings.
 */
package app.ads3;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.tradplus.ads.open.TradPlusSdk;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import config.SdkConfig;
import common.AppScope;
import coroutines.CoroutineLauncher;

public final class TradPlusAdapter extends SdkInitializer {
    public static boolean initialized;
    public final Set listeners = Collections.synchronizedSet(new HashSet());

    @Override
    public final String getBidToken() {
        return null;
    }

    @Override
    public final void initialize(InitListener listener) {
        // Failure results go to the listener's initializer, not to this instance.
        SdkInitializer sdkInitializer = (SdkInitializer) listener.initializer;
        try {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                sdkInitializer.onInitResult(false, "init error by context is null");
                return;
            }
            SdkConfig sdkConfig = AppContextHolder.sdkConfig;
            if (sdkConfig == null) {
                sdkInitializer.onInitResult(false, "init error by empty info");
                return;
            }
            // getAndSet lets only the first caller, even among concurrent ones, start Mobile Ads;
            // every later call goes straight to TradPlus.
            boolean andSet = MobileAdsState.initialized.getAndSet(true);
            if (!andSet) {
                AppScope appScope = AppScope.INSTANCE;
                MobileAds.initialize(context);
                // MobileAds.initialize runs on the calling thread, while this follow-up job is
                // launched on AppScope and doesn't block.
                CoroutineLauncher.launch(appScope, null, null, new MobileAdsMuteJob(2, null), 3);
            }
            // The init listener is registered before initSdk, so it is in place when the SDK
            // reports its result.
            TradPlusSdk.setTradPlusInitListener(new TradPlusInitCallback(listener));
            // The config is read again rather than reusing sdkConfig; if it has become null in the
            // meantime, initSdk gets a null app id.
            SdkConfig currentConfig = AppContextHolder.sdkConfig;
            TradPlusSdk.initSdk(context, currentConfig != null ? currentConfig.appId : null);
        } catch (Throwable th) {
            // Any throwable, errors included, becomes a failed result carrying its message, which
            // may be null.
            sdkInitializer.onInitResult(false, th.getMessage());
        }
    }

    @Override
    public final String buildWinUrl(double payout, String payoutId) {
        return "";
    }

    @Override
    public final String buildBillingUrl(double payment, String paymentCurrency) {
        return "";
    }

    @Override
    public final String buildLossUrl(String payoutCurrency, double payout, LossReason payoutId) {
        return "";
    }
}
