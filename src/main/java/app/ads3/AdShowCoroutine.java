/*
 * A suspend lambda that turns an ad response into a bid result for the AdMob request parameters
 * and hands it to a BidResultHandler. invoke makes a fresh copy through create and runs
 * invokeSuspend at once. The body has no suspension points, so it finishes in one pass and returns
 * Unit. The handler gets either the resolved result or null. Only when there is a result is the
 * creative bundle logged, with the placement id, position and price.
 */
package app.ads3;

import app.core.AdUtils;
import coroutinecore.Continuation;
import coroutineimpl.SuspendLambda;
import coroutineintrinsics.CoroutineSingletons;
import coroutinelaunch.CoroutineScope;
import app.ads3.CoroutineUtils;
import lazyinit.LazyValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AdShowCoroutine extends SuspendLambda implements Function2 {
    /**
     * Set by create on the new copy; it is only read back as a CoroutineScope.
     */
    public Object scope;
    public final Object response;
    public final AdCallbackHolder callbackHolder;
    public final BidResultHandler resultHandler;
    public final String placementId;
    public final int position;
    public final double price;

    public AdShowCoroutine(Object obj, AdCallbackHolder adCallbackHolder, BidResultHandler bidResultHandler, String str, int i,
       double d, Continuation continuation) {
        super(2, continuation);
        this.response = obj;
        this.callbackHolder = adCallbackHolder;
        this.resultHandler = bidResultHandler;
        this.placementId = str;
        this.position = i;
        this.price = d;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new instance from the captured arguments, so one lambda can be run
        // more than once.
        AdShowCoroutine coroutine = (AdShowCoroutine) create((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        return coroutine.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        AdShowCoroutine coroutine = new AdShowCoroutine(this.response, this.callbackHolder, this.resultHandler,
            this.placementId, this.position, this.price, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value is a failure, it is rethrown here before any work is done.
        CoroutineUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        LazyValue lazyValue = AdResponseUtils.lazyValue;
        AdRequestParams requestParams = AdRequestParams.PLATFORM_ADMOB;
        AdCallbackHolder callbackHolder = this.callbackHolder;
        // A null result means the response gave no usable bid for these parameters.
        AdSourceInfo bidResult = AdResponseUtils.resolveResponse(this.response, requestParams, callbackHolder);

        BidResultHandler bidResultHandler = this.resultHandler;
        if (bidResult != null) {
            bidResult.hasBidData();
            // The handler is called before the logging, so it sees the result even if the logging
            // throws.
            bidResultHandler.invoke(bidResult);

            String str = this.placementId;
            AdUtils.logCreativeBundle(bidResult, str, callbackHolder.kind, 4, this.position,
                this.price, false);
        } else {
            // Each run calls the handler exactly once, with null on this path.
            bidResultHandler.invoke(null);
        }

        return Unit.INSTANCE;
    }
}
