/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

/** The ad-choices mark of a native ad. */
public class MBAdChoice extends TextView {
    public MBAdChoice(Context context) {
        super(context);
        setText("i");
    }

    public void setCampaign(Campaign campaign) {
    }
}
