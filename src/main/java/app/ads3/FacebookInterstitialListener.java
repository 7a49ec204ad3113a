/*
 * Forwards Audience Network interstitial events to the owning adapter. An impression, a click and
 * a dismissal, reported as onClosed(0), pass straight through. An error passes on the SDK's code
 * and message. A load sets state 11 before onLoaded, and the displayed event is ignored.
 */
package app.ads3;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import callbacks.AdLoadCallback;

public final class FacebookInterstitialListener implements InterstitialAdListener {
    public final FacebookInterstitialAdapter host;

    public FacebookInterstitialListener(FacebookInterstitialAdapter host) {
        this.host = host;
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        host.onImpression();
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        host.onClosed(0);
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        int errorCode = adError.getErrorCode();
        String errorMessage = adError.getErrorMessage();
        host.onLoadFailed(errorCode, errorMessage);
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // The state is set first so the adapter already holds 11 when onLoaded runs.
        AdLoadCallback callback = this.host;
        callback.setState(11);
        callback.onLoaded();
    }

    @Override
    public final void onAdClicked(Ad ad) {
        host.onClicked();
    }
}
