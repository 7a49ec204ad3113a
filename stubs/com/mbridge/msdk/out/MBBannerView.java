/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), which no registry serves. Only the classes and members
 * the program calls. The SDK starts at once. A banner loads at once (posted to the main thread) once the SDK has
 * started and shows as a plain placeholder row ("Ad", a close button when allowed); load, impression, click and
 * close go to the banner listener the program sets. The native, interstitial, reward and splash handlers keep
 * their load state and show a placeholder, but the program sets no listener on them, so they report nothing.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbridge.msdk.system.MBridgeSDKImpl;

public class MBBannerView extends LinearLayout {
    private MBridgeIds ids = new MBridgeIds("", "");
    private BannerAdListener listener;
    private boolean allowClose;
    private boolean loaded;

    public MBBannerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowClose = allow;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!MBridgeSDKImpl.isInitialized()) {
                listener.onLoadFailed(ids, "sdk not initialized");
                return;
            }
            fill();
            listener.onLoadSuccessed(ids);
        });
    }

    /** Loads the bid's ad: the same placeholder. */
    public void loadFromBid(String bidToken) {
        load();
    }

    public void release() {
        removeAllViews();
        listener = null;
        loaded = false;
    }

    private void fill() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setOnClickListener(v -> {
            if (listener != null) listener.onClick(ids);
        });
        addView(label);
        if (allowClose) {
            Button close = new Button(getContext());
            close.setText("Close");
            close.setOnClickListener(v -> {
                setVisibility(View.GONE);
                if (listener != null) listener.onCloseBanner(ids);
            });
            addView(close);
        }
        loaded = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onLogImpression(ids);
    }
}
