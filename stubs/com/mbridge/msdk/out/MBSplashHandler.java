/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.out;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mbridge.msdk.system.MBridgeSDKImpl;

import java.util.HashSet;
import java.util.Set;

/** Splash ads of one unit: a preload readies one once the SDK has started; show puts a placeholder in the container. */
public class MBSplashHandler {
    private boolean ready;
    private final Set<String> readyTokens = new HashSet<>();

    public void preLoad() {
        ready = MBridgeSDKImpl.isInitialized();
    }

    public void preLoadByToken(String bidToken) {
        if (MBridgeSDKImpl.isInitialized()) readyTokens.add(bidToken);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReady(String bidToken) {
        return readyTokens.contains(bidToken);
    }

    public void setLogoView(View logo, int width, int height) {
    }

    public void show(ViewGroup container) {
        if (!ready) return;
        ready = false;
        place(container);
    }

    public void show(ViewGroup container, String bidToken) {
        if (!readyTokens.remove(bidToken)) return;
        place(container);
    }

    private static void place(ViewGroup container) {
        TextView label = new TextView(container.getContext());
        label.setText("Ad");
        container.addView(label);
    }

    public void onDestroy() {
        ready = false;
        readyTokens.clear();
    }
}
