/* Stand-in for Google Mobile Ads' AdMob adapter class (play-services-ads; not served here, see
 * com/google/android/gms/ads/StandInAd.java): only its class, which names the AdMob extras of a request. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
