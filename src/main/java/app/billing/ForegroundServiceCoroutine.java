package app.billing;

import com.peldevo.web.smart.browser.notify.service.ForegroundService;

import app.notify.WakeUpHelper;

import continuation.SuspendLambda;

import intrinsics.CoroutineSingletons;

import results.ResultUtils;

import coroutines.Continuation2;

import scope.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Triggers WakeUpHelper.wakeUp once per run. create always rebuilds with arity 2 and ignores the
 * scope argument.
 */
public final class ForegroundServiceCoroutine extends SuspendLambda implements Function2 {

    public ForegroundServiceCoroutine(int i10, Continuation2 continuation2) {
        super(i10, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ForegroundServiceCoroutine) create((Continuation2) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ForegroundServiceCoroutine(2, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        boolean isForeground = ForegroundService.isForeground;
        WakeUpHelper.wakeUp();
        return Unit.INSTANCE;
    }
}
