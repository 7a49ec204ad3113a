/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdStatusInfo;

/** A banner placement's view. It never fills, so it holds no ad. */
public class ATBannerView extends FrameLayout {
    public ATBannerView(Context context) {
        super(context);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(null);
    }
}
