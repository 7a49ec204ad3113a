/*
 * Forwards Audience Network native ad events to the target adapter. Clicks become onClicked and
 * impressions become onImpression. A load sets state 11 and then calls onLoaded, and an error
 * passes on the SDK's code and message. Media downloads are ignored. In every handler both modes
 * run the same calls.
 */
package app.ads3;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * One listener serves two adapters. Both modes report to the
 * adapter given to the constructor.
 */
public final class FacebookNativeListener implements NativeAdListener {

    public final int mode;
    public final AdAdapterBase target;

    /**
     * Sets mode 0; the placementId argument is not stored.
     */
    public FacebookNativeListener(String placementId, AdAdapterBase target) {
        this.mode = 0;
        this.target = target;
    }

    /**
     * Sets mode 1.
     */
    public FacebookNativeListener(AdAdapterBase target) {
        this.mode = 1;
        this.target = target;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        switch (mode) {
            case 0:
                target.onClicked();
                break;
            default:
                target.onClicked();
                break;
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        switch (mode) {
            case 0:
                target.onImpression();
                break;
            default:
                target.onImpression();
                break;
        }
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        switch (mode) {
            default:
            case 1:
                break;
        }
    }

    /**
     * State 11 is set before onLoaded, matching the interstitial listener's order.
     */
    @Override
    public final void onAdLoaded(Ad ad) {
        switch (mode) {
            case 0: {
                AdAdapterBase callback = target;
                callback.setState(11);
                callback.onLoaded();
                break;
            }
            default: {
                AdAdapterBase callback = target;
                callback.setState(11);
                callback.onLoaded();
                break;
            }
        }
    }

    /**
     * The SDK error code and message go unchanged to onLoadFailed.
     */
    @Override
    public final void onError(Ad ad, AdError adError) {
        int errorCode;
        switch (mode) {
            case 0:
                errorCode = adError.getErrorCode();
                target.onLoadFailed(errorCode, adError.getErrorMessage());
                break;
            default:
                errorCode = adError.getErrorCode();
                target.onLoadFailed(errorCode, adError.getErrorMessage());
                break;
        }
    }

    private final void onAdWillLoad(Ad ad) {

    }

    private final void onAdWillShow(Ad ad) {

    }

}
