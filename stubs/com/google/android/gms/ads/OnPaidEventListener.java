/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see StandInAd.java). */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
