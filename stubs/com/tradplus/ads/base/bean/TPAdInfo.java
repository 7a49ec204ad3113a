/* Stand-in for the TradPlus SDK (com.tradplus.ads; not served here, see open/TradPlusSdk.java). */
package com.tradplus.ads.base.bean;

/** What TradPlus tells of a loaded ad: its network, source, price (as text) and whether it was bid. */
public class TPAdInfo {
    public String adNetworkId;
    public String adSourceId;
    public String ecpm;
    public boolean isBiddingNetwork;
}
