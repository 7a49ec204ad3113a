/*
 * A single-step coroutine body that shows a toast for the string resource id it was built with,
 * using the application context. invoke builds a fresh copy through create, bound to the given
 * continuation, and runs invokeSuspend at once with Unit. The body never suspends and always
 * returns Unit.
 */
package app.billing;

import com.peldevo.web.smart.browser.BaseApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class LaunchWithFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int messageResId;

    public LaunchWithFlagCoroutine(int messageResId, Continuation continuation) {
        super(2, continuation);
        this.messageResId = messageResId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((LaunchWithFlagCoroutine) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LaunchWithFlagCoroutine(this.messageResId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value is a failed Result, its exception is rethrown here and no toast is
        // shown.
        ResultKt.throwOnFailure(obj);
        BaseApplication application = BaseApplication.instance;
        AppUtilsKt.showToast(BaseApplication.getAppContext(), this.messageResId);
        return Unit.INSTANCE;
    }
}
