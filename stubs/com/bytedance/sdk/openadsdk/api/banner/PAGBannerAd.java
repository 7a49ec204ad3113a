/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk; not served here, see ../PangleAd.java). */
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.PangleAd;

public class PAGBannerAd extends PangleAd {
    private final Context context;
    private View bannerView;

    PAGBannerAd(Context context) {
        this.context = context;
    }

    /** Loads at once: the listener hears onAdLoaded on the main thread. */
    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        deliver(new PAGBannerAd(com.bytedance.sdk.openadsdk.api.init.PAGSdk.getContext()), listener);
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * The placeholder: a row with the label "Ad" (a tap is a click) and a close button; it reports
     * the show when it is attached to a window.
     */
    public View getBannerView() {
        if (bannerView != null) return bannerView;
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setOnClickListener(v -> {
            if (interactionListener != null) interactionListener.onAdClicked();
        });
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            layout.setVisibility(View.GONE);
            if (interactionListener != null) interactionListener.onAdDismissed();
        });
        layout.addView(label);
        layout.addView(close);
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (interactionListener != null) interactionListener.onAdShowed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        bannerView = layout;
        return layout;
    }
}
