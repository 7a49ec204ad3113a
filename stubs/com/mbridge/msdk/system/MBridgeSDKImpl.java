/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.system;

import android.content.Context;

import java.util.Map;

public class MBridgeSDKImpl {
    private static volatile boolean initialized;

    /** Starts at once with the app id and key in config. */
    public void init(Map<String, String> config, Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
