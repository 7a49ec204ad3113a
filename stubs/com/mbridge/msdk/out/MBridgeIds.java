/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.out;

/** The ids an ad was asked under. */
public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUnitId() {
        return unitId;
    }
}
