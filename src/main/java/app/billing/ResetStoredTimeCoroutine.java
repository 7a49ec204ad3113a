/*
 * Writes a Long zero to the repository under a key that is fixed when the object is built. The key
 * is a plain String copied into every instance by create, so unlike a ref-based key it cannot
 * change after construction. The body runs once without suspending and returns Unit.
 */
package app.billing;

import app.settings.CallbackWrapper;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResetStoredTimeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String key;

    public final CallbackWrapper repo;

    /**
     * The parameters come in the order repo, continuation, key, which differs from the field
     * order; create passes them in this same order.
     */
    public ResetStoredTimeCoroutine(CallbackWrapper callbackWrapper, Continuation continuation2, String str) {
        super(2, continuation2);
        repo = callbackWrapper;
        key = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetStoredTimeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each copy keeps the original key and repo, so repeated launches reset the same entry.
        return new ResetStoredTimeCoroutine(repo, continuation2, key);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        repo.store(key, new Long(0L));
        return Unit.INSTANCE;
    }
}
