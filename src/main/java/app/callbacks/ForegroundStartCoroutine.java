package app.callbacks;

import app.notify.WakeUpHelper;

import com.peldevo.web.smart.browser.notify.service.ForegroundService;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The body has no suspension point. Each run calls WakeUpHelper.wakeUp and completes with Unit.
 */
public final class ForegroundStartCoroutine extends Wa.h_2 implements Function2 {

    public ForegroundStartCoroutine(int arity, Ua.e_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        qb.E_2 coroutineScope = (qb.E_2) scope;
        // A fresh instance is built by i and run with Unit, so this instance is never resumed
        // itself.
        return ((ForegroundStartCoroutine) this.i((Ua.e_2) continuation, coroutineScope)).l(Unit.INSTANCE);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object value) {
        // Copies always get arity 2, whatever this instance was built with.
        return new ForegroundStartCoroutine(2, continuation);
    }

    @Override
    public final Object l(Object result) {
        Va.a_2 suspended = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(result);
        boolean running = ForegroundService.isRunning;
        WakeUpHelper.wakeUp();
        return Unit.INSTANCE;
    }
}
