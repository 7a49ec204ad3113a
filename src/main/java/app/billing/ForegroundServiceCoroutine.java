/*
 * Reads ForegroundService.isForeground and then calls WakeUpHelper.wakeUp, returning Unit without
 * suspending. Each invoke creates a new arity-2 instance through create and runs it once.
 */
package app.billing;

import com.peldevo.web.smart.browser.notify.service.ForegroundService;

import app.notify.WakeUpHelper;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ForegroundServiceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The arity is forwarded to SuspendLambda as given; copies made by create always use 2.
     */
    public ForegroundServiceCoroutine(int i10, Continuation continuation2) {
        super(i10, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ForegroundServiceCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Always uses arity 2, matching the two arguments that invoke passes, whatever arity the
        // first instance received.
        return new ForegroundServiceCoroutine(2, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean isForeground = ForegroundService.isForeground;
        WakeUpHelper.wakeUp();
        return Unit.INSTANCE;
    }
}
