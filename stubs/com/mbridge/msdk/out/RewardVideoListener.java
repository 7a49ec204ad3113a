/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.out;

/** Hears a reward video's events; the program's listener names none of them, so the stand-in calls none. */
public interface RewardVideoListener {
}
