package app.webview;

import app.continuation.Continuation2;
import app.coroutines.SuspendLambda;
import app.intrinsics.CoroutineSingletons;
import app.results.ResultUtils;
import app.scope.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that does nothing. It only rethrows a failed resume value and completes with
 * Unit.
 */
public final class EmptySuspendAction extends SuspendLambda implements Function2 {
    public EmptySuspendAction(int i, Continuation2 completion) {
        super(i, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        return ((EmptySuspendAction) create((Continuation2) continuation, coroutineScope2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        // Always passes 2 as the arity, whatever value built this instance.
        return new EmptySuspendAction(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
