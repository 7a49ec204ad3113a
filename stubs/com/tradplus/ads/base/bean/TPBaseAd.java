/* Stand-in for the TradPlus SDK (com.tradplus.ads; not served here, see open/TradPlusSdk.java). */
package com.tradplus.ads.base.bean;

/** A loaded TradPlus ad object. */
public abstract class TPBaseAd {
}
