/*
 * A coroutine body that shows the storage-clean free-cache success message through ToastUtils and
 * finishes with Unit without suspending. invoke makes a copy with create for the given
 * continuation and runs invokeSuspend on it with Unit. create always passes arity 2, matching the
 * two-argument invoke of a scope and a continuation.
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

public final class ShowToastCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((ShowToastCoroutine2) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowToastCoroutine2(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in as the resume value is rethrown here, so the toast is skipped.
        ResultKt.throwOnFailure(obj);
        ToastUtils.show(R.string.storage_clean_free_cache_success);
        return Unit.INSTANCE;
    }

    public ShowToastCoroutine2(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
