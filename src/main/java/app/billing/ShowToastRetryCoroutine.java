/*
 * A coroutine body with no fields that shows the storage-clean free-cache success message through
 * ToastUtils, then returns Unit without suspending. Each invoke creates a new instance bound to
 * the passed continuation and runs invokeSuspend immediately with Unit. The constructor's arity is
 * fixed at 2 by create, one slot each for the scope and the continuation.
 */
package app.billing;

import com.peldevo.web.smart.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import common.ToastUtils;

public final class ShowToastRetryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((ShowToastRetryCoroutine) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowToastRetryCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws the wrapped exception when resumed with a failed Result, before any toast.
        ResultKt.throwOnFailure(obj);
        ToastUtils.show(R.string.storage_clean_free_cache_success);
        return Unit.INSTANCE;
    }

    public ShowToastRetryCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
