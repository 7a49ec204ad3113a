/* Stand-in for the TradPlus SDK (com.tradplus.ads; not served here, see ../open/TradPlusSdk.java). */
package com.tradplus.ads.mgr;

/** Hears a unit's bid payload: the payload and 0, or null and an error code. */
public interface PayloadListener {
    void onPayloadResult(String payload, int errorCode);
}
