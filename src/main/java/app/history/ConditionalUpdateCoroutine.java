/*
 * Coroutine body that BrowserStateViewModel.updateLoading runs on the main dispatcher. It stores
 * the captured Boolean in the view model's loading LiveData and returns what that LiveData holds
 * afterwards.
 */
package app.history;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConditionalUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Boolean $value;
    public final BrowserStateViewModel this$0;

    public ConditionalUpdateCoroutine(Boolean bool, BrowserStateViewModel browserStateViewModel, Continuation continuation) {
        super(2, continuation);
        this.$value = bool;
        this.this$0 = browserStateViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConditionalUpdateCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the value and the view model are carried over, so each run of invoke works on a new
        // instance bound to the new continuation.
        return new ConditionalUpdateCoroutine(this.$value, this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BrowserStateViewModel browserStateViewModel = this.this$0;
        Boolean bool = this.$value;
        // A null value makes this a read-only call. For example, null with the flag already true
        // leaves it true and returns true.
        if (bool != null) {
            browserStateViewModel.loadingData.setValue(bool);
        }
        return browserStateViewModel.loadingData.getValue();
    }
}
