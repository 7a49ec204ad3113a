/*
 * Connects an ad load to a suspended coroutine. The base class handles each load event first. Then
 * the first of onAdLoaded or onAdLoadFailed resumes the continuation with true or false. The
 * shared AtomicBoolean stops any later event from resuming it a second time.
 */
package app.ads3;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.SafeContinuation;
import admodel.AdInfo;
import app.galvezo.GalveZoBase;

public final class AdLoadResultCallback extends GalveZoBase {
    public final AtomicBoolean completed;
    public final SafeContinuation callback;

    public AdLoadResultCallback(BiddingManager biddingManager, AtomicBoolean atomicBoolean, SafeContinuation safeContinuation) {
        super(biddingManager, 9);
        this.completed = atomicBoolean;
        this.callback = safeContinuation;
    }

    @Override
    public final void onAdLoadFailed(AdMeasurementSession adMeasurementSession, AdInfo adInfo, int i, String str) {
        // The base handler runs before the resume, so its side effects happen before the waiting
        // coroutine continues.
        super.onAdLoadFailed(adMeasurementSession, adInfo, i, str);
        // resume only once, whichever result comes first
        if (!this.completed.getAndSet(true)) {
            this.callback.resumeWith(Boolean.FALSE);
        }
    }

    @Override
    public final void onAdLoaded(AdMeasurementSession adMeasurementSession, AdInfo adInfo) {
        super.onAdLoaded(adMeasurementSession, adInfo);
        if (!this.completed.getAndSet(true)) {
            this.callback.resumeWith(Boolean.TRUE);
        }
    }
}
