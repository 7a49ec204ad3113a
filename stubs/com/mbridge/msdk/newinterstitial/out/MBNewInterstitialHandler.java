/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.newinterstitial.out;

/** Interstitials of one unit; the program sets no listener, so a load reports nothing. */
public class MBNewInterstitialHandler {
    public void load() {
    }
}
