/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdSourceStatusListener;

import java.util.Map;

/**
 * One splash placement. loadAd always fills (on the main thread); show puts up a plain placeholder
 * with a "Close" button in the container (the activity's content without an attached one). The listener hears
 * the fill, the show, a click on the placeholder and the close.
 */
public class ATSplashAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) {
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        MAIN.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        MAIN.post(() -> {
            // A container the app could not attach (it was built off the main thread) is left out.
            ViewGroup parent = container != null && container.getParent() != null ? container
                    : (ViewGroup) activity.findViewById(android.R.id.content);
            FrameLayout ad = new FrameLayout(activity);
            ad.setBackgroundColor(Color.GRAY);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick();
            });
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(v -> {
                parent.removeView(ad);
                if (container != null) container.setVisibility(View.GONE);
                if (listener != null) listener.onAdDismiss();
            });
            ad.addView(close, new FrameLayout.LayoutParams(-2, -2));
            parent.setVisibility(View.VISIBLE);
            parent.addView(ad, new ViewGroup.LayoutParams(-1, -1));
            if (listener != null) listener.onAdShow();
        });
    }

    /** Records that the app reached a scenario of the placement; there is no TopOn server here. */
    public static void entryAdScenario(String placementId, String scenarioId) {
    }
}
