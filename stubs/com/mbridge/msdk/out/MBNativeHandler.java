/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

/** Native ads of one unit; the program sets no listener, so a load reports nothing. */
public class MBNativeHandler {
    protected final String placementId;
    protected final String unitId;
    protected View registered;

    public MBNativeHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void load() {
    }

    /** Clicks on view are the campaign's from now on. */
    public void registerView(View view, Campaign campaign) {
        registered = view;
    }

    public void release() {
        registered = null;
    }
}
