package app.billing;

import common.ToastUtils;

import continuation.SuspendLambda;

import intrinsics.CoroutineSingletons;

import results.ResultUtils;

import coroutines.Continuation2;

import scope.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows one fixed string resource as a toast per run. create always uses arity 2 and ignores its
 * scope argument.
 */
public final class ShowToastCoroutine extends SuspendLambda implements Function2 {

    public ShowToastCoroutine(int i10, Continuation2 continuation2) {
        super(i10, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowToastCoroutine) create((Continuation2) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ShowToastCoroutine(2, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        ToastUtils.show(2131886208);
        return Unit.INSTANCE;
    }
}
