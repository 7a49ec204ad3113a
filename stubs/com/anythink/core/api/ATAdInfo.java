/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

/** What TopOn tells of a loaded ad: its network, source, placement, price, whether it was bid, and extra values. */
public class ATAdInfo {
    protected int networkFirmId;
    protected String adsourceId = "";
    protected String placementId = "";
    protected double ecpm;
    protected int headerBiddingAdsource;
    protected Map<String, Object> extInfoMap = new HashMap<>();

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    /** 1 when the ad source was bid for. */
    public int isHeaderBiddingAdsource() {
        return headerBiddingAdsource;
    }

    public Map<String, Object> getExtInfoMap() {
        return extInfoMap;
    }
}
