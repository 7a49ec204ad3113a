/*
 * A coroutine body that calls an optional callback's onFailure, saves the payment request to
 * preferences, and triggers a purchase refresh through LaunchHelper, all in one step. invoke
 * clones it with create, keeping the same request and callback, and runs invokeSuspend at once
 * with Unit. Any failed Result passed in is rethrown before those steps.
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

public final class VerifyRequestCoroutineAlt extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PaymentRequest request;
    public final ResultCallback callback;

    public VerifyRequestCoroutineAlt(Continuation continuation, ResultCallback resultCallback, PaymentRequest paymentRequest) {
        super(2, continuation);
        this.request = paymentRequest;
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((VerifyRequestCoroutineAlt) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PaymentRequest paymentRequest = this.request;
        return new VerifyRequestCoroutineAlt(continuation, this.callback, paymentRequest);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PaymentRequest paymentRequest = this.request;
        ResultCallback resultCallback = this.callback;
        // A null callback only skips onFailure; the save and the refresh below happen either way.
        if (resultCallback != null) {
            resultCallback.onFailure();
        }
        // The value comes first and the key second in this call, so the stored entry is the
        // request itself under VERIFY_REQ.
        Prefs.put(paymentRequest, "VERIFY_REQ");
        LaunchHelper.Companion.refreshPurchases(true, false, false);
        return Unit.INSTANCE;
    }
}
