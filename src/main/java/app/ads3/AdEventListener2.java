/*
 * Watches one ad's load lifecycle for a BiddingManager, logging each event as a test record and
 * turning the load outcome into a boolean for a suspended caller. Every callback builds its record
 * from the captured AdInfo, the manager's placement code and the stored timestamp, and skips the
 * record when the feature flags block EVENT_D. Load success and load failure share the
 * AtomicBoolean, so only the first of them to claim it resumes the continuation, with TRUE or
 * FALSE.
 */
package app.ads3;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

import app.galvezo.GalveZoBase;
import app.continuation.SafeResumeContinuation;
import app.core.AdUtils;
import app.lang.LazyRef;
import admodel.AdInfo;
import app.model.PlacementConfig;

public final class AdEventListener2 extends GalveZoBase {
    public final BiddingManager adapter;
    public final AdInfo adHolder;
    /**
     * Time value supplied by the creator, logged unchanged as field c in every record.
     */
    public final long adTimeStamp;
    public final SafeResumeContinuation adTimeStampHolder;
    /**
     * Shared completion flag: getAndSet(true) lets only the first claimant, here or in any other
     * code holding the same object, resume adTimeStampHolder, so the continuation is resumed at
     * most once through it.
     */
    public final AtomicBoolean resumed;

    public AdEventListener2(BiddingManager biddingManager, AdInfo adInfo, long j, AtomicBoolean atomicBoolean, SafeResumeContinuation continuation) {
        super(biddingManager, 9);
        this.adapter = biddingManager;
        this.adHolder = adInfo;
        this.adTimeStamp = j;
        this.resumed = atomicBoolean;
        this.adTimeStampHolder = continuation;
    }

    @Override
    public final void onAdClosed(BidWrapper bidWrapper, AdInfo adInfo) {
        // A close only logs record d3 and leaves the continuation alone.
        super.onAdClosed(bidWrapper, adInfo);
        LazyRef adLogTag = AnalyticsEvents.eventFilter;
        PlacementConfig placementConfig = this.adapter.placementConfig;
        AdInfo adInfo2 = this.adHolder;
        // Field b joins unitId and position with an underscore, so unit "u" at position 2 gives
        // "u_2"; both come from adHolder, not from the callback's adInfo argument.
        int i = adInfo2.position;
        if (!((AdFeatureFlags) adLogTag.getValue()).isBlocked(AdEventType.EVENT_D)) {
            AdUtils.logAdTest("d3", kotlin.collections.CollectionsKt.listOf(new Pair[]{new Pair("a", String.valueOf(placementConfig.code)), new Pair("b", adInfo2.unitId + "_" + i), new Pair("c", String.valueOf(this.adTimeStamp))}));
        }
    }

    @Override
    public final void onAdLoadFailed(BidWrapper bidWrapper, AdInfo adInfo, int i, String str) {
        super.onAdLoadFailed(bidWrapper, adInfo, i, str);
        LazyRef adLogTag = AnalyticsEvents.eventFilter;
        PlacementConfig placementConfig = this.adapter.placementConfig;
        AdInfo adInfo2 = this.adHolder;
        int i2 = adInfo2.position;
        if (!((AdFeatureFlags) adLogTag.getValue()).isBlocked(AdEventType.EVENT_D)) {
            AdUtils.logAdTest("d2", kotlin.collections.CollectionsKt.listOf(new Pair[]{new Pair("a", String.valueOf(placementConfig.code)), new Pair("b", adInfo2.unitId + "_" + i2), new Pair("c", String.valueOf(this.adTimeStamp))}));
        }
        // Failure resumes with FALSE only if no earlier outcome claimed the flag; a failure after
        // a success is still logged as d2 but changes nothing else.
        if (!this.resumed.getAndSet(true)) {
            this.adTimeStampHolder.resume(Boolean.FALSE);
        }
    }

    @Override
    public final void onAdLoaded(BidWrapper bidWrapper, AdInfo adInfo) {
        super.onAdLoaded(bidWrapper, adInfo);
        LazyRef adLogTag = AnalyticsEvents.eventFilter;
        PlacementConfig placementConfig = this.adapter.placementConfig;
        AdInfo adInfo2 = this.adHolder;
        int i = adInfo2.position;
        if (!((AdFeatureFlags) adLogTag.getValue()).isBlocked(AdEventType.EVENT_D)) {
            AdUtils.logAdTest("d1", kotlin.collections.CollectionsKt.listOf(new Pair[]{new Pair("a", String.valueOf(placementConfig.code)), new Pair("b", adInfo2.unitId + "_" + i), new Pair("c", String.valueOf(this.adTimeStamp))}));
        }
        // Success resumes with TRUE under the same one-time guard as failure.
        if (!this.resumed.getAndSet(true)) {
            this.adTimeStampHolder.resume(Boolean.TRUE);
        }
    }

    @Override
    public final void onLoadError(int i, String str, AdInfo adInfo) {
        // Load errors log record d4 with the error code as e and the message as f, without calling
        // the base handler and without resuming the continuation.
        LazyRef adLogTag = AnalyticsEvents.eventFilter;
        PlacementConfig placementConfig = this.adapter.placementConfig;
        AdInfo adInfo2 = this.adHolder;
        int i2 = adInfo2.position;
        if (!((AdFeatureFlags) adLogTag.getValue()).isBlocked(AdEventType.EVENT_D)) {
            Pair pair = new Pair("a", String.valueOf(placementConfig.code));
            Pair pair2 = new Pair("b", adInfo2.unitId + "_" + i2);
            Pair pair3 = new Pair("c", String.valueOf(this.adTimeStamp));
            Pair pair4 = new Pair("e", String.valueOf(i));
            String str2 = "";
            // A null message is logged as an empty string, so field f never carries null.
            if (str == null) {
                str = str2;
            }
            AdUtils.logAdTest("d4", kotlin.collections.CollectionsKt.listOf(new Pair[]{pair, pair2, pair3, pair4, new Pair("f", str)}));
        }
    }
}
