package app.billing;

import com.peldevo.web.smart.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import concurrent.CoroutineScope;

import coroutines.Continuation2;

import intrinsics.CoroutineSingletons;

import coroutineimpl.SuspendLambda;

import utils.ResultUtils;

import common.ToastUtils;

/**
 * Shows the same cache-freed toast as ShowToastCoroutine2 and never suspends.
 */
public final class ShowToastRetryCoroutine extends SuspendLambda implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // A new instance per invoke keeps repeated launches independent.
        return ((ShowToastRetryCoroutine) create((Continuation2) obj2, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        return new ShowToastRetryCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Resuming with a failure throws before the toast is shown.
        ResultUtils.throwOnFailure(obj);
        ToastUtils.show(R.string.storage_clean_free_cache_success);
        return Unit.INSTANCE;
    }

    public ShowToastRetryCoroutine(int arity, Continuation2 continuation) {
        super(arity, continuation);
    }
}
