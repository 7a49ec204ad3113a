package app.billing;

import app.settings.CallbackWrapper;

import refs.ObjectRef;

import continuation.SuspendLambda;

import intrinsics.CoroutineSingletons;

import results.ResultUtils;

import coroutines.Continuation2;

import scope.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stores 0L under the key held in keyHolder at run time. create ignores the scope and returns a
 * fresh copy sharing the same repository and holder.
 */
public final class ClearStoredKeyAltCoroutine extends SuspendLambda implements Function2 {

    public final CallbackWrapper repo;

    public final ObjectRef keyHolder;

    public ClearStoredKeyAltCoroutine(CallbackWrapper callbackWrapper, ObjectRef objectRef, Continuation2 continuation2) {
        super(2, continuation2);
        repo = callbackWrapper;
        keyHolder = objectRef;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearStoredKeyAltCoroutine) create((Continuation2) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ClearStoredKeyAltCoroutine(repo, keyHolder, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        repo.store(keyHolder.element, new Long(0L));
        return Unit.INSTANCE;
    }
}
