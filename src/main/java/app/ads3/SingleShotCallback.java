/*
 * Is a load listener that resumes a waiting coroutine exactly once. Both the success and the
 * failure callbacks first run the base class's handling. Each then sets the shared flag
 * atomically, and only the call that finds it still false resumes the continuation. Both outcomes
 * resume with Unit, so the resumed code cannot tell success from failure by the value.
 */
package app.ads3;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import admodel.AdInfo;
import app.galvezo.GalveZoBase;
import coroutines.SafeContinuation;
import outcomes.Outcome;
import outcomes.OutcomeCompanion;

public final class SingleShotCallback extends GalveZoBase {
    /**
     * The flag is passed in, so other listeners holding the same AtomicBoolean also count toward
     * the single resume.
     */
    public final AtomicBoolean invoked;
    public final SafeContinuation continuation;

    public SingleShotCallback(CacheOwner cacheOwner, AtomicBoolean atomicBoolean, SafeContinuation safeContinuation) {
        super(cacheOwner, 8);
        this.invoked = atomicBoolean;
        this.continuation = safeContinuation;
    }

    @Override
    public final void onAdLoadFailed(AdMeasurementSession adMeasurementSession, AdInfo adInfo, int code, String message) {
        super.onAdLoadFailed(adMeasurementSession, adInfo, code, message);

        // getAndSet makes the check and the set one atomic step, so two callbacks racing cannot
        // both resume.
        boolean alreadyInvoked = this.invoked.getAndSet(true);
        SafeContinuation continuation = this.continuation;
        if (!alreadyInvoked) {
            OutcomeCompanion companion = Outcome.Companion;
            Unit unit = Unit.INSTANCE;
            continuation.resumeWith(unit);
        }
    }

    @Override
    public final void onAdLoaded(AdMeasurementSession adMeasurementSession, AdInfo adInfo) {
        super.onAdLoaded(adMeasurementSession, adInfo);
        boolean alreadyInvoked = this.invoked.getAndSet(true);
        SafeContinuation continuation = this.continuation;
        if (!alreadyInvoked) {
            OutcomeCompanion companion = Outcome.Companion;
            continuation.resumeWith(Unit.INSTANCE);
        }
    }
}
