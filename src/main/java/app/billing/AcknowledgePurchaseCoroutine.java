package app.billing;

import com.android.billingclient.api.Purchase;

import app.adapters.MultiAdapter;

import continuation.SuspendLambda;

import intrinsics.CoroutineSingletons;

import results.ResultUtils;

import coroutines.Continuation2;

import scope.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Passes the captured purchase to LaunchHelper.verifyPurchase with 0 and a new
 * MultiAdapter(billing, 11), built afresh on each run. create reuses the same purchase and
 * manager.
 */
public final class AcknowledgePurchaseCoroutine extends SuspendLambda implements Function2 {

    public final BillingManager billing;

    public final Purchase purchase;

    public AcknowledgePurchaseCoroutine(Continuation2 continuation2, Purchase purchase, BillingManager billingManager) {
        super(2, continuation2);
        this.purchase = purchase;
        this.billing = billingManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AcknowledgePurchaseCoroutine) create((Continuation2) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new AcknowledgePurchaseCoroutine(continuation2, purchase, billing);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        MultiAdapter multiAdapter = new MultiAdapter(billing, 11);
        LaunchHelper.verifyPurchase(purchase, 0, multiAdapter);
        return Unit.INSTANCE;
    }
}
