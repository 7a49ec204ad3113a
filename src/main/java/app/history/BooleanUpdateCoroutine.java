/*
 * Coroutine body that writes a captured Boolean into ContentViewModel's loading LiveData and
 * returns the value that LiveData holds afterwards. invoke builds a fresh instance through create
 * and runs it with Unit, so each run starts from the captured value and view model.
 */
package app.history;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Boolean $value;
    public final ContentViewModel this$0;

    public BooleanUpdateCoroutine(Boolean bool, ContentViewModel contentViewModel, Continuation continuation) {
        super(2, continuation);
        this.$value = bool;
        this.this$0 = contentViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BooleanUpdateCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BooleanUpdateCoroutine(this.$value, this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resumption that carries a failure is rethrown here, before any state changes.
        ResultKt.throwOnFailure(obj);
        ContentViewModel contentViewModel = this.this$0;
        // LiveData.setValue must run on the main thread. Unlike ConditionalUpdateCoroutine, a null
        // Boolean is stored as is.
        contentViewModel.loadingData.setValue(this.$value);
        return contentViewModel.loadingData.getValue();
    }
}
