/*
 * A coroutine body that reports a successful payment request to an optional callback by passing
 * the request's goods id to onSuccess. invoke makes a copy via create that carries the same
 * callback and request, then runs invokeSuspend at once with Unit. Nothing in the body suspends.
 */
package app.billing;

import app.api.PaymentRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class SuccessCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ResultCallback callback;
    public final PaymentRequest request;

    public SuccessCallbackCoroutine(Continuation continuation, ResultCallback resultCallback, PaymentRequest paymentRequest) {
        super(2, continuation);
        this.callback = resultCallback;
        this.request = paymentRequest;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((SuccessCallbackCoroutine) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SuccessCallbackCoroutine(continuation, this.callback, this.request);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ResultCallback resultCallback = this.callback;
        Unit unit;
        // With no callback, the body returns null instead of Unit and never reads the request. So
        // a null request only causes a NullPointerException when a callback is present.
        if (resultCallback != null) {
            resultCallback.onSuccess(this.request.getGoodsId());
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        return unit;
    }
}
