/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;

/** Shows a native ad's media; the stand-in shows the campaign's name. */
public class BaseMBMediaView extends FrameLayout {
    protected boolean soundOn = true;

    public BaseMBMediaView(Context context) {
        super(context);
    }

    public void setVideoSoundOnOff(boolean on) {
        soundOn = on;
    }

    public void setNativeAd(Campaign campaign) {
        removeAllViews();
        android.widget.TextView label = new android.widget.TextView(getContext());
        label.setText(campaign.getAppName());
        addView(label);
    }
}
