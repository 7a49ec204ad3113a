/*
 * A coroutine body that reports failure for a payment request. It calls the optional callback's
 * onFailure, stores the request under a preference key, and then asks LaunchHelper to refresh
 * purchases. invoke copies it through create with the same request and callback and runs
 * invokeSuspend with Unit. The body does not suspend.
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

public final class VerifyRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PaymentRequest request;
    public final ResultCallback callback;

    public VerifyRequestCoroutine(Continuation continuation, ResultCallback resultCallback, PaymentRequest paymentRequest) {
        super(2, continuation);
        this.request = paymentRequest;
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((VerifyRequestCoroutine) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PaymentRequest paymentRequest = this.request;
        return new VerifyRequestCoroutine(continuation, this.callback, paymentRequest);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PaymentRequest paymentRequest = this.request;
        ResultCallback resultCallback = this.callback;
        // The callback is optional; when it is null, the request is still saved and the refresh
        // still runs.
        if (resultCallback != null) {
            resultCallback.onFailure();
        }
        // Prefs.put takes the value first and the key second, so the whole PaymentRequest object
        // is stored under the VERIFY_REQ key.
        Prefs.put(paymentRequest, "VERIFY_REQ");
        LaunchHelper.Companion.refreshPurchases(true, false, false);
        return Unit.INSTANCE;
    }
}
