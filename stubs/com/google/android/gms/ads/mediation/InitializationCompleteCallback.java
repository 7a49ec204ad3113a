/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see StandInAd.java): a mediation adapter's init answer. */
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
