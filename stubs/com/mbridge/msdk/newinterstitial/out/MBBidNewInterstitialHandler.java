/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.newinterstitial.out;

/** Interstitials of one unit won in a bid; the program sets no listener, so a load reports nothing. */
public class MBBidNewInterstitialHandler {
    public void loadFromBid(String bidToken) {
    }
}
