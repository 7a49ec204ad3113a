package app.billing;

import com.peldevo.web.smart.browser.BaseApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import concurrent.CoroutineScope;

import coroutines.Continuation2;

import intrinsics.CoroutineSingletons;

import coroutineimpl.SuspendLambda;

import utils.ResultUtils;

/**
 * Suspend lambda that shows a toast for messageResId using the application context. It completes
 * without suspending.
 */
public final class LaunchWithFlagCoroutine extends SuspendLambda implements Function2 {

    /**
     * String resource id of the toast text.
     */
    public final int messageResId;

    public LaunchWithFlagCoroutine(int messageResId, Continuation2 continuation) {
        super(2, continuation);
        this.messageResId = messageResId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((LaunchWithFlagCoroutine) create((Continuation2) obj2, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        // messageResId must be copied into the new instance, or the launched copy would lose the
        // text to show.
        return new LaunchWithFlagCoroutine(this.messageResId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        BaseApplication application = BaseApplication.instance;
        AppUtilsKt.showToast(ResultUtils.getAppContext(), this.messageResId);
        return Unit.INSTANCE;
    }
}
