/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Only the classes and
 * members the program calls. The SDK starts at once; a stand-in ad loads at once (posted to the main thread) once
 * it has started, a full-screen ad shows as a plain placeholder window with a close button, a banner as a plain
 * placeholder view, and show, click and close go to the interaction listener the program sets.
 */
package com.bytedance.sdk.openadsdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    /** The placeholder: a window with the label "Ad" (a tap is a click) and a close button. */
    public void show(Activity activity) {
        final InteractionListener listener = interactionListener;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(label);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onAdDismissed();
        });
        dialog.show();
        if (listener != null) listener.onAdShowed();
    }
}
