/*
 * Shows one toast through ToastUtils.show with a fixed resource id and returns Unit. create always
 * builds an arity-2 instance, matching the (scope, continuation) pair given to invoke.
 */
package app.billing;

import common.ToastUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public ShowToastCoroutine(int i10, Continuation continuation2) {
        super(i10, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // The arity is always 2 here, whatever the constructor first received.
        return new ShowToastCoroutine(2, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown before the toast, so no toast appears on a
        // failed resume.
        ResultKt.throwOnFailure(obj);
        ToastUtils.show(2131886208);
        return Unit.INSTANCE;
    }
}
