/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see ../StandInAd.java). */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a native ad's asset views. As the SDK does, the ad it is given reports its impression when the view is
 * attached to a window with the ad set, and a click when the view or one of its asset views is clicked.
 */
public final class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View advertiserView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View view) { headlineView = view; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View view) { bodyView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public View getIconView() { return iconView; }
    public void setIconView(View view) { iconView = view; }
    public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(View view) { advertiserView = view; }
    public MediaView getMediaView() { return mediaView; }
    public void setMediaView(MediaView view) { mediaView = view; }
    public NativeAd getNativeAd() { return nativeAd; }
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        View.OnClickListener click = v -> {
            if (nativeAd != null) nativeAd.reportClick();
        };
        for (View view : new View[] {this, headlineView, bodyView, callToActionView, iconView, advertiserView, mediaView}) {
            if (view != null) view.setOnClickListener(click);
        }
        if (ad != null && isAttachedToWindow()) ad.reportImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) nativeAd.reportImpression();
    }

    /** The stand-in draws no AdChoices icon. */
    public View getAdChoicesView() {
        return null;
    }

    public void destroy() {
        nativeAd = null;
    }
}
