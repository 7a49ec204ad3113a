/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see ../StandInAd.java). */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
