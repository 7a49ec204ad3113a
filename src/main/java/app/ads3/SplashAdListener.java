/*
 * Each TopOn splash callback forwards to one SplashAdAdapter notification.
 */
package app.ads3;

import com.anythink.splashad.api.ATSplashAdListener;

/** What a TopOn splash placement reports, for the SplashAdAdapter that loads it. */
public final class SplashAdListener implements ATSplashAdListener {
    public final SplashAdAdapter adapter;
    public final String placementId;

    public SplashAdListener(SplashAdAdapter adapter, String placementId) {
        this.adapter = adapter;
        this.placementId = placementId;
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // The state is set before notifyLoaded. isTimeout is ignored, so a load that timed out is
        // reported as loaded too.
        adapter.setState(6);
        adapter.notifyLoaded();
    }

    @Override
    public void onAdShow() {
        adapter.notifyShown();
    }

    @Override
    public void onAdClick() {
        adapter.notifyClicked();
    }

    @Override
    public void onAdDismiss() {
        adapter.notifyClosed(0);
    }
}
