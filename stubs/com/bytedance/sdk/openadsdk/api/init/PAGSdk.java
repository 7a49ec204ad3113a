/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk; not served here, see ../PangleAd.java). */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import java.util.UUID;

public final class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    private static volatile String biddingToken;
    private static Context appContext;

    private PAGSdk() {
    }

    /** Starts at once; an empty app id fails. */
    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        if (config.appId == null || config.appId.isEmpty()) {
            callback.fail(4000, "app id is empty");
            return;
        }
        appContext = context.getApplicationContext();
        if (biddingToken == null) biddingToken = UUID.randomUUID().toString();
        callback.success();
    }

    /** The application the SDK was started with (its views are built on it). */
    public static Context getContext() {
        return appContext;
    }

    public static boolean isInitSuccess() {
        return biddingToken != null;
    }

    /** This install's token for bid requests; null before the start. */
    public static String getBiddingToken() {
        return biddingToken;
    }
}
