package placement;

import app.ui.support.AppUtils;

/** The placement helper (app.ui.support.AppUtils) under the name InterstitialAd2 calls it by. */
public final class AdUtils {
    private AdUtils() {
    }

    public static void updatePlacementCustomMap(String placementId) {
        AppUtils.updatePlacementCustomMap(placementId);
    }
}
