/*
 * Resets one repository entry to a Long zero, with the key taken from a shared ObjectRef when the
 * body executes. create copies the repo and the same ref into the new instance, so every copy sees
 * later writes to the ref. The body does not suspend and returns Unit once the store call
 * finishes.
 */
package app.billing;

import app.settings.CallbackWrapper;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClearStoredKeyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CallbackWrapper repo;

    /**
     * The ref itself is fixed, but its element can still change between construction and run.
     */
    public final ObjectRef keyHolder;

    public ClearStoredKeyCoroutine(CallbackWrapper callbackWrapper, ObjectRef objectRef, Continuation continuation2) {
        super(2, continuation2);
        repo = callbackWrapper;
        keyHolder = objectRef;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearStoredKeyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ClearStoredKeyCoroutine(repo, keyHolder, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The key is whatever the ref holds now; a null element is passed to store unchanged.
        repo.store(keyHolder.element, new Long(0L));
        return Unit.INSTANCE;
    }
}
