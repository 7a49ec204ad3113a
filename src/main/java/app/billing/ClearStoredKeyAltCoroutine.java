/*
 * Writes a Long zero to the repository under whatever key the shared ObjectRef holds at the moment
 * the body runs. The key is read through the ref at run time rather than copied at construction,
 * so a caller that changes keyHolder.element before launch changes which entry gets reset. invoke
 * builds a fresh copy through create, and that copy runs to completion without suspending.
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

public final class ClearStoredKeyAltCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CallbackWrapper repo;

    /**
     * Shared with the launching code; this instance and every copy made by create hold the same
     * ref.
     */
    public final ObjectRef keyHolder;

    public ClearStoredKeyAltCoroutine(CallbackWrapper callbackWrapper, ObjectRef objectRef, Continuation continuation2) {
        super(2, continuation2);
        repo = callbackWrapper;
        keyHolder = objectRef;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearStoredKeyAltCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ClearStoredKeyAltCoroutine(repo, keyHolder, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // keyHolder.element is read here and not earlier, so the latest key assigned to the ref is
        // the one that gets zeroed.
        repo.store(keyHolder.element, new Long(0L));
        return Unit.INSTANCE;
    }
}
