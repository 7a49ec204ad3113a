/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Only the classes and
 * members the program calls. The SDK starts at once; a stand-in ad loads at once (posted to the main thread) once
 * it has started, a full-screen ad shows in an activity of its own (PangleAdActivity: a plain placeholder with a
 * close button), a banner as a plain placeholder view, and show, click and close go to the interaction listener
 * the program sets.
 */
package com.bytedance.sdk.openadsdk.api;

import standin.PlaceholderAdActivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.HashMap;
import java.util.Map;

public class PangleAd {
    /** What the three interaction listeners share. */
    public interface InteractionListener {
        void onAdShowed();

        void onAdClicked();

        void onAdDismissed();
    }

    /** What the load listeners share. */
    public interface LoadListener {
        void onAdLoaded(Object ad);

        void onError(int code, String message);
    }

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    protected InteractionListener interactionListener;

    /** Hands a new ad to listener on the main thread, or error 4000 while the SDK has not started. */
    protected static void deliver(PangleAd ad, LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PAGSdk.isInitSuccess()) listener.onAdLoaded(ad);
            else listener.onError(4000, "sdk not initialized");
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    /** The placeholder: an activity with the label "Ad" (a tap is a click) and a close button. */
    public void show(Activity activity) {
        final InteractionListener listener = interactionListener;
        PlaceholderAdActivity.show(activity, PangleAdActivity.class, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) listener.onAdDismissed();
        });
        if (listener != null) listener.onAdShowed();
    }
}
