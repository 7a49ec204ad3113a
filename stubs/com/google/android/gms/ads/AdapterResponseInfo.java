/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see StandInAd.java). */
package com.google.android.gms.ads;

/** The stand-in's ads come from no mediated source: its id and name are empty. */
public final class AdapterResponseInfo {
    public String getAdSourceId() {
        return "";
    }

    public String getAdSourceName() {
        return "";
    }
}
