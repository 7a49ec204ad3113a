/*
 * Coroutine body that ignores its input and passes a fixed resource id, different from the one in
 * ShowErrorToast, to AppUtilsKt.launchWithCode.
 */
package app.download;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import app.billing.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowMessageAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public ShowMessageAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowMessageAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowMessageAction(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so the message is shown only on a successful
        // resume.
        ResultKt.throwOnFailure(obj);
        AppUtilsKt.launchWithCode(2131886111);
        return Unit.INSTANCE;
    }
}
