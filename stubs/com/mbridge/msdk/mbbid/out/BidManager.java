/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import com.mbridge.msdk.system.MBridgeSDKImpl;

import java.util.UUID;

public final class BidManager {
    private static String buyerUid;

    private BidManager() {
    }

    /** This install's buyer id for bid requests; null before the SDK has started. */
    public static synchronized String getBuyerUid(Context context) {
        if (!MBridgeSDKImpl.isInitialized()) return null;
        if (buyerUid == null) buyerUid = UUID.randomUUID().toString();
        return buyerUid;
    }
}
