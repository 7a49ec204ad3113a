/*
 * Coroutine body that looks up the TradPlus ad-source info for a placement and ad type. It passes
 * the info, or null, to the load callback and logs the creative with the request details when one
 * was found. i builds a fresh copy bound to a scope for each run and invoke starts it, so every
 * copy reuses the captured request values unchanged.
 */
package app.ads3;

import app.core.AdUtils;
import app.ads3.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadAdSuspendLambda extends Wa.SuspendLambda implements Function2 {
    public final String placementId;
    public final AdType adType;
    public final AdLoadCallback callback;
    public final String requestId;
    public final int adSourceId;
    public final double price;
    public final boolean isBidding;
    /**
     * Receives the scope passed to i on each new copy.
     */
    public Object coroutineScope;

    public LoadAdSuspendLambda(String placementId, AdType adType, AdLoadCallback callback,
                                String requestId, int adSourceId, double price,
                                boolean isBidding, Ua.Continuation continuation) {
        super(2, continuation);
        this.placementId = placementId;
        this.adType = adType;
        this.callback = callback;
        this.requestId = requestId;
        this.adSourceId = adSourceId;
        this.price = price;
        this.isBidding = isBidding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a new instance through i and runs it at once with Unit as the resumed
        // value, so this object itself only serves as a template.
        return ((LoadAdSuspendLambda) i((Ua.Continuation) obj2, (qb.CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Ua.Continuation i(Ua.Continuation continuation, Object obj) {
        LoadAdSuspendLambda lambda = new LoadAdSuspendLambda(
                this.placementId, this.adType, this.callback, this.requestId,
                this.adSourceId, this.price, this.isBidding, continuation);
        lambda.coroutineScope = obj;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Va.CoroutineSingletons coroutineSingletons = Va.CoroutineSingletons.COROUTINE_SUSPENDED;
        // The body has no suspension point, so it runs to the end in one pass and returns Unit.
        CoroutineUtils.throwOnFailure(obj);
        qb.CoroutineScope coroutineScope = (qb.CoroutineScope) this.coroutineScope;
        Qa.t_2 resolver = AdResponseUtils.resolver;
        AdSourceInfo adSourceInfo = AdResponseUtils.resolveResponse(this.placementId, AdPlatform.PLATFORM_TRADPLUS, this.adType);
        AdLoadCallback adLoadCallback = this.callback;
        if (adSourceInfo != null) {
            boolean hasBidData = adSourceInfo.hasBidData();
            // The callback gets the info before the log call, so a callback that throws skips the
            // log.
            adLoadCallback.invoke(adSourceInfo);
            Integer num = new Integer(this.adSourceId);
            double d = this.price;
            boolean bidding = this.isBidding;
            // Logged under network id 22 with the ad type's value and the source id boxed as an
            // Integer.
            AdUtils.logCreativeBundle(adSourceInfo, this.requestId, this.adType.value, 22, num, d, bidding);
        } else {
            adLoadCallback.invoke(null);
        }
        return Unit.INSTANCE;
    }
}
