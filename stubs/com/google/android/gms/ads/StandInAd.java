/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads). play-services-ads needs play-services-ads-api,
 * which the registry does not serve, and play-services-ads-lite holds no classes. Only the classes and members
 * the program calls. A stand-in ad loads at once (posted to the main thread), shows as the SDK shows it, in an
 * activity of its own (AdActivity: a plain placeholder with a close button), and reports show, click and close
 * through the callbacks the program sets.
 */
package com.google.android.gms.ads;

import standin.PlaceholderAdActivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class StandInAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    protected StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** The placeholder: an activity with the label "Ad" (a tap is a click) and a close button. */
    public void show(Activity activity) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        PlaceholderAdActivity.show(activity, AdActivity.class, () -> {
            if (callback != null) callback.onAdClicked();
        }, () -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }
}
