package app.ads3;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import callbacks.AdLoadCallback;

/**
 * One listener serves two adapters. Mode 0 casts target to FacebookNativeAdapter and mode 1 to
 * FacebookNativeBannerAdapter. Each cast relies on the constructor that set the mode.
 */
public final class FacebookNativeListener implements NativeAdListener {

    public final int mode;
    public final AdLoadCallback target;

    /**
     * placementId is not stored.
     */
    public FacebookNativeListener(String placementId, FacebookNativeAdapter target) {
        this.mode = 0;
        this.target = target;
    }

    public FacebookNativeListener(FacebookNativeBannerAdapter target) {
        this.mode = 1;
        this.target = target;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        switch (mode) {
            case 0:
                ((FacebookNativeAdapter) target).onClicked();
                break;
            default:
                ((FacebookNativeBannerAdapter) target).onClicked();
                break;
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        switch (mode) {
            case 0:
                ((FacebookNativeAdapter) target).onImpression();
                break;
            default:
                ((FacebookNativeBannerAdapter) target).onImpression();
                break;
        }
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        // Media download events are ignored in both modes.
        switch (mode) {
            default:
            case 1:
                break;
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        switch (mode) {
            case 0: {
                AdLoadCallback callback = (FacebookNativeAdapter) target;
                // State 11 is set before onLoaded, so the callback already holds it when notified.
                callback.setState(11);
                callback.onLoaded();
                break;
            }
            default: {
                AdLoadCallback callback = (FacebookNativeBannerAdapter) target;
                callback.setState(11);
                callback.onLoaded();
                break;
            }
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        int errorCode;
        switch (mode) {
            case 0:
                errorCode = adError.getErrorCode();
                ((FacebookNativeAdapter) target).onLoadFailed(errorCode, adError.getErrorMessage());
                break;
            default:
                errorCode = adError.getErrorCode();
                ((FacebookNativeBannerAdapter) target).onLoadFailed(errorCode, adError.getErrorMessage());
                break;
        }
    }

    private final void onAdWillLoad(Ad ad) {

    }

    private final void onAdWillShow(Ad ad) {

    }

}
