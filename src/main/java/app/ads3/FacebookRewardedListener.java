/*
 * Passes each Audience Network rewarded-video event to its FacebookRewardedAdapter: error, load,
 * click, impression and close.
 */
package app.ads3;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

/** Forwards the Audience Network rewarded video's events to its adapter, as the interstitial listener does. */
public final class FacebookRewardedListener implements RewardedVideoAdListener {
    public final FacebookRewardedAdapter host;

    public FacebookRewardedListener(FacebookRewardedAdapter host) {
        this.host = host;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        host.onLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // State 11 is set before onLoaded, so the state is already in place when the load is
        // reported.
        host.setState(11);
        host.onLoaded();
    }

    @Override
    public final void onAdClicked(Ad ad) {
        host.onClicked();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        host.onImpression();
    }

    @Override
    public final void onRewardedVideoCompleted() {
    }

    @Override
    public final void onRewardedVideoClosed() {
        // A close is reported with code 0.
        host.onClosed(0);
    }
}
