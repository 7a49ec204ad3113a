package app.billing;

import app.ui.FlagStore;

import continuation.SuspendLambda;

import intrinsics.CoroutineSingletons;

import results.ResultUtils;

import coroutines.Continuation2;

import scope.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Passes the captured flag, which may be null, to AppHelper.setLiveDataIfChanged and returns that
 * call's result as this coroutine's result.
 */
public final class SetFlagCoroutine extends SuspendLambda implements Function2 {

    public final FlagStore store;

    public final Boolean flag;

    public SetFlagCoroutine(FlagStore flagStore, Boolean bool, Continuation2 continuation2) {
        super(2, continuation2);
        store = flagStore;
        flag = bool;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetFlagCoroutine) create((Continuation2) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        Boolean bool = flag;
        return new SetFlagCoroutine(store, bool, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        return AppHelper.setLiveDataIfChanged(store, flag);
    }
}
