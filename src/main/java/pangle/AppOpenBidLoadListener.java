package pangle;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;

import app.ads3.AppOpenAdAdapter;
import app.ads3.PangleAppOpenLoadListener;

/** The Pangle app-open bid load's listener: as the plain load's (PangleAppOpenLoadListener), without the ad's info. */
public final class AppOpenBidLoadListener implements PAGAppOpenAdLoadListener {
    public final PangleAppOpenLoadListener load;

    public AppOpenBidLoadListener(String placementId, AppOpenAdAdapter adapter) {
        this.load = new PangleAppOpenLoadListener(placementId, adapter, null);
    }

    @Override
    public void onAdLoaded(Object ad) {
        load.onAdLoaded(ad);
    }

    @Override
    public void onError(int code, String message) {
        load.onError(code, message);
    }
}
