/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void isSupportZoomOut(MBridgeIds ids, boolean supported);

    void onLoadFailed(MBridgeIds ids, String message, int requestType);

    void onLoadSuccessed(MBridgeIds ids, int requestType);
}
