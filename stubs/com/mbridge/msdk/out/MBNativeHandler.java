/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.out;

import android.view.View;

/** Native ads of one unit; the program sets no listener, so a load reports nothing. */
public class MBNativeHandler {
    protected View registered;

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
