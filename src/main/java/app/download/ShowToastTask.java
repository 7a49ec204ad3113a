/*
 * Coroutine body that shows one fixed toast through ToastUtils each time it runs, with no captured
 * state.
 */
package app.download;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import common.ToastUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowToastTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public ShowToastTask(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowToastTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies ignore the arity given to this instance's constructor and are always built with
        // 2.
        return new ShowToastTask(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown, so no toast appears in that case.
        ResultKt.throwOnFailure(obj);
        // Passes one fixed resource id to ToastUtils.show. The input is ignored.
        ToastUtils.show(2131886139);
        return Unit.INSTANCE;
    }
}
