/*
 * Suspend lambda that resolves the response details of a TopOn ad and passes them to a callback.
 * It runs without suspending: after rethrowing a failed resume result it asks AdResponseUtils to
 * resolve the ad object for the TopOn platform, then invokes the callback with the result or with
 * null. The response is logged only when one was found, together with placement, source, index,
 * price and bidding flag.
 */
package app.ads3;

import app.continuation.SuspendContinuation;
import app.core.AdUtils;
import app.coroutines.LaunchScope;
import app.intrinsics.SuspendState;
import app.lang.LazyRef;
import app.suspend.SuspendLambdaBase;
import app.ads3.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TopOnShowLambda extends SuspendLambdaBase implements Function2 {
    public final Object adObject;
    public final AdCallbackHolder callbackHolder;
    public final Function1 callback;
    public final String placementId;
    public final int index;
    public final double price;
    public final boolean isBidding;
    public Object scope;

    public TopOnShowLambda(Object adObject, AdCallbackHolder callbackHolder, Function1 callback, String placementId, int index, double price, boolean isBidding, SuspendContinuation continuation) {
        super(2, continuation);
        this.adObject = adObject;
        this.callbackHolder = callbackHolder;
        this.callback = callback;
        this.placementId = placementId;
        this.index = index;
        this.price = price;
        this.isBidding = isBidding;
    }

    @Override
    public final SuspendContinuation create(SuspendContinuation continuation, Object obj) {
        TopOnShowLambda lambda = new TopOnShowLambda(this.adObject, this.callbackHolder, this.callback, this.placementId, this.index, this.price, this.isBidding, continuation);
        // Besides copying the captured values into a fresh instance for the new continuation,
        // create also keeps the launch scope on it.
        lambda.scope = obj;
        return lambda;
    }

    @Override
    public final Object invokeBlock(Object obj, Object obj2) {
        LaunchScope launchScope = (LaunchScope) obj;
        return ((TopOnShowLambda) create((SuspendContinuation) obj2, launchScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        LazyRef resolverRef = AdResponseUtils.resolver;
        AdSourceInfo adSourceInfo = AdResponseUtils.resolveResponse(this.adObject, AdRequestParams.PLATFORM_TOPON, this.callbackHolder);
        Function1 function1 = this.callback;
        if (adSourceInfo != null) {
            adSourceInfo.hasBidData();
            // The callback runs before the response is logged, so logging follows whatever the
            // callback does.
            function1.invoke(adSourceInfo);
            Integer integer = new Integer(this.index);
            AdUtils.logAdResponse(adSourceInfo, this.placementId, this.callbackHolder.source, 26, integer, this.price, this.isBidding);
        } else {
            // With no resolved response the callback still runs, with null, and nothing is logged;
            // callbacks therefore must accept null.
            function1.invoke(null);
        }
        return Unit.INSTANCE;
    }
}
