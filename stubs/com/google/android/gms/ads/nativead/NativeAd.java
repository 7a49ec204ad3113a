/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see ../StandInAd.java). */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * A plain native ad: its headline and body name its unit and its place among the ads served (e.g. "Stand-in ad 2 of
 * native_admob"), its call to action is "Open", with no icon or media. As the SDK does, it reports its
 * impression (once) and its clicks, which its NativeAdView sees, to the AdListener of the loader that loaded it.
 */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final ResponseInfo responseInfo = new ResponseInfo();
    private OnPaidEventListener onPaidEventListener;
    private final AdListener adListener;
    private boolean impressed;
    private static int served;
    private final String headline;
    private final String body;

    public NativeAd(AdListener adListener, String adUnitId) {
        this.adListener = adListener;
        headline = "Stand-in ad " + (++served) + " of " + adUnitId;
        body = "A native ad of the unit " + adUnitId + ", served by the Google Mobile Ads stand-in.";
    }

    void reportImpression() {
        if (adListener != null && !impressed) {
            impressed = true;
            adListener.onAdImpression();
        }
    }

    void reportClick() {
        if (adListener != null) adListener.onAdClicked();
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return null;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void destroy() {
    }
}
