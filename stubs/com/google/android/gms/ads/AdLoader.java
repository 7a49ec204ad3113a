/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see StandInAd.java). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/** Loads native ads of one unit: a load answers at once (on the main thread) with a plain native ad of the unit, whose impression and clicks go to the loader's AdListener. */
public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private final String adUnitId;

    AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
        adUnitId = builder.adUnitId;
    }

    public void loadAd(AdRequest request) {
        StandInAd.post(() -> {
            if (nativeListener != null) nativeListener.onNativeAdLoaded(new NativeAd(adListener, adUnitId));
        });
    }

    public static class Builder {
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;
        final String adUnitId;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
