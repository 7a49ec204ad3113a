/*
 * Coroutine body with the same effect as ShowErrorToast: each run passes the same fixed resource
 * id to AppUtilsKt.launchWithCode.
 */
package app.download;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import app.billing.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowErrorToastAlt extends SuspendLambda implements Function2 {

    public ShowErrorToastAlt(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every call builds a new instance through create and runs it right away, so nothing
        // carries over between calls.
        return ((ShowErrorToastAlt) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowErrorToastAlt(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppUtilsKt.launchWithCode(2131886907);
        return Unit.INSTANCE;
    }
}
