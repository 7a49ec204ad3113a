/*
 * Runs one pass that hands a purchase to LaunchHelper.verifyPurchase, together with a MultiAdapter
 * wrapped around the billing manager, and then returns Unit. invoke goes through create, so each
 * run works on a fresh instance that carries the same purchase and manager. Nothing in the body
 * suspends, so it completes in a single call to invokeSuspend.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import app.adapters.MultiAdapter;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AcknowledgePurchaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BillingManager billing;

    public final Purchase purchase;

    /**
     * The arity 2 given to super matches the (scope, continuation) pair that invoke receives and
     * passes on to create.
     */
    public AcknowledgePurchaseCoroutine(Continuation continuation2, Purchase purchase, BillingManager billingManager) {
        super(2, continuation2);
        this.purchase = purchase;
        this.billing = billingManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AcknowledgePurchaseCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new AcknowledgePurchaseCoroutine(continuation2, purchase, billing);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resume value before any work starts; on a normal first
        // run the value is Unit and passes through.
        ResultKt.throwOnFailure(obj);
        // The manager and the selector 11 go unchanged to MultiAdapter, and the 0 below goes
        // unchanged to verifyPurchase; both values take their meaning from those classes.
        MultiAdapter multiAdapter = new MultiAdapter(billing, 11);
        LaunchHelper.verifyPurchase(purchase, 0, multiAdapter);
        return Unit.INSTANCE;
    }
}
