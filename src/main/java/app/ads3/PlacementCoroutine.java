/*
 * Coroutine body that tells the bidding manager's delegate event listener that an open-measurement
 * step failed for one session, sending LoadState.OM_FAILED with the session id. invoke builds a
 * fresh copy bound to the given completion and runs it at once, so each launch works on its own
 * instance. The session, code and message are copied into every new instance.
 */
package app.ads3;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import ads.LoadState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ads3.AdEventListener;
import results.ResultUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PlacementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BiddingManager biddingManager;
    public final AdMeasurementSession session;
    public final int code;
    public final String message;

    public PlacementCoroutine(BiddingManager biddingManager, AdMeasurementSession adMeasurementSession, int i, String str, Continuation continuation) {
        super(2, continuation);
        this.biddingManager = biddingManager;
        this.session = adMeasurementSession;
        this.code = i;
        this.message = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Arguments arrive as (scope, continuation); they are passed to create in reverse to match
        // the two-argument helper below.
        return ((PlacementCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Copies every captured value into a new instance bound to the given completion.
     */
    public final Continuation create(Continuation continuation, Object obj) {
        return new PlacementCoroutine(this.biddingManager, this.session, this.code, this.message, continuation);
    }

    /** The coroutine library's create (value, completion), which launch calls. */
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return create(completion, obj);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure result, this rethrows it before any event is
        // sent.
        ResultUtils.throwOnFailure(obj);
        ads.BidderEventListener eventListener = this.biddingManager.delegate.eventListener;
        // With no listener registered, the event is dropped and the body still completes normally
        // with Unit.
        if (eventListener != null) {
            eventListener.onEvent(LoadState.OM_FAILED, this.session.id);
        }
        return Unit.INSTANCE;
    }
}
