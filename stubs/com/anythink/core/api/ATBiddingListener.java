/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.core.api;

/** Where a custom network answers TopOn's client-side bid request (the ad object may be null). */
public interface ATBiddingListener {
    void onC2SBiddingResultWithCache(ATBiddingResult biddingResult, Object baseAd);
}
