/*
 * Hands a FlagStore and a boxed Boolean to AppHelper.setLiveDataIfChanged and makes that call's
 * return value the coroutine's result. The flag is a Boolean object, so null can reach the helper
 * unchanged.
 */
package app.billing;

import app.ui.FlagStore;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FlagStore store;

    public final Boolean flag;

    public SetFlagCoroutine(FlagStore flagStore, Boolean bool, Continuation continuation2) {
        super(2, continuation2);
        store = flagStore;
        flag = bool;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetFlagCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        Boolean bool = flag;
        return new SetFlagCoroutine(store, bool, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The helper's value is returned directly instead of Unit; if it were COROUTINE_SUSPENDED,
        // the coroutine would count as suspended rather than finished.
        return AppHelper.setLiveDataIfChanged(store, flag);
    }
}
