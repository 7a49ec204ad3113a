/* Stand-in for the TradPlus SDK (com.tradplus.ads; not served here, see ../TradPlusSdk.java). */
package com.tradplus.ads.open.splash;

import com.tradplus.ads.mgr.PayloadListener;

public class TPSplash {
    /** The stand-in holds no ads, so there is no bid payload: the listener hears null and error 1. */
    public void getPayload(PayloadListener listener) {
        listener.onPayloadResult(null, 1);
    }
}
