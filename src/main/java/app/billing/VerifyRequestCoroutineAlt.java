package app.billing;

import app.api.PaymentRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import concurrent.CoroutineScope;

import coroutines.Continuation2;

import intrinsics.CoroutineSingletons;

import coroutineimpl.SuspendLambda;

import utils.ResultUtils;

/**
 * Reports a payment failure, saves the request under "VERIFY_REQ" and refreshes purchases. The
 * steps match VerifyRequestCoroutine.
 */
public final class VerifyRequestCoroutineAlt extends SuspendLambda implements Function2 {

    public final PaymentRequest request;
    public final ResultCallback callback;

    public VerifyRequestCoroutineAlt(Continuation2 continuation, ResultCallback resultCallback, PaymentRequest paymentRequest) {
        super(2, continuation);
        this.request = paymentRequest;
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((VerifyRequestCoroutineAlt) create((Continuation2) obj2, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        PaymentRequest paymentRequest = this.request;
        // Copies request and callback so every launched instance reports on the same payment.
        return new VerifyRequestCoroutineAlt(continuation, this.callback, paymentRequest);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        PaymentRequest paymentRequest = this.request;
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            // Notified first, before the request is saved and before the refresh starts.
            resultCallback.onFailure();
        }
        // Saved even when there is no callback to tell.
        Prefs.put(paymentRequest, "VERIFY_REQ");
        LaunchHelper.refreshPurchases(true, false, false, 6);
        return Unit.INSTANCE;
    }
}
