/*
 * A Kotlin suspend lambda that calls WakeUpHelper.wakeUp and completes with Unit in a single step,
 * without suspending. invoke obtains a fresh instance from create and starts it directly with Unit
 * as the result.
 */
package app.callbacks;

import app.notify.WakeUpHelper;

import com.peldevo.web.smart.browser.notify.service.ForegroundService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ForegroundStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * arity is passed to SuspendLambda. create always uses 2, matching the scope and continuation
     * that invoke takes.
     */
    public ForegroundStartCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // A fresh instance is built by create and run with Unit, so this instance is never resumed
        // itself.
        return ((ForegroundStartCoroutine) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored. The lambda captures nothing, so copies differ only in
        // their continuation.
        return new ForegroundStartCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any work is done. The Unit passed in from invoke
        // passes straight through.
        ResultKt.throwOnFailure(result);
        boolean running = ForegroundService.isForeground;
        // The call runs synchronously, so the suspended marker read above is not returned and the
        // coroutine finishes here.
        WakeUpHelper.wakeUp();
        return Unit.INSTANCE;
    }
}
