package app.billing;

import app.settings.CallbackWrapper;

import continuation.SuspendLambda;

import intrinsics.CoroutineSingletons;

import results.ResultUtils;

import coroutines.Continuation2;

import scope.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Writes 0L under a fixed key each time it runs. create ignores the scope argument, and invoke
 * builds a fresh copy for every call.
 */
public final class ResetStoredTimeCoroutine extends SuspendLambda implements Function2 {

    public final String key;

    public final CallbackWrapper repo;

    public ResetStoredTimeCoroutine(CallbackWrapper callbackWrapper, Continuation2 continuation2, String str) {
        super(2, continuation2);
        repo = callbackWrapper;
        key = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetStoredTimeCoroutine) create((Continuation2) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ResetStoredTimeCoroutine(repo, continuation2, key);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Key and repository are captured at construction, so every copy writes the same key.
        repo.store(key, new Long(0L));
        return Unit.INSTANCE;
    }
}
