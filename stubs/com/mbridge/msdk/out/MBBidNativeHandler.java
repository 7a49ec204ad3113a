/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.out;

import android.content.Context;

/** Native ads of one unit won in a bid; the program sets no listener, so a load reports nothing. */
public class MBBidNativeHandler extends MBNativeHandler {
    public MBBidNativeHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void bidLoad(String bidToken) {
    }

    public void bidRelease() {
        release();
    }
}
