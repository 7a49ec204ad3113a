/*
 * Bridges a com.facebook.ads listener to a BannerAdHolder, turning each SDK callback into the
 * holder's matching notify call; an error is first split into its code and message.
 */
package app.ads3;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class FacebookAdListener implements AdListener {
    public final BannerAdHolder adapter;

    public FacebookAdListener(BannerAdHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        adapter.notifyClicked();
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        adapter.notifyLoaded();
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        int errorCode = adError.getErrorCode();
        String errorMessage = adError.getErrorMessage();
        adapter.notifyLoadFailed(errorCode, errorMessage);
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        adapter.notifyImpression();
    }
}
