/*
 * Coroutine body that publishes a captured list as ContentViewModel's items LiveData and returns
 * Unit. invoke runs a fresh instance built by create.
 */
package app.history;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList $list;
    public final ContentViewModel this$0;

    public ListUpdateCoroutine(ContentViewModel contentViewModel, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentViewModel;
        this.$list = arrayList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListUpdateCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListUpdateCoroutine(this.this$0, this.$list, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption is rethrown before publishing, so observers never receive a list
        // from a failed run.
        ResultKt.throwOnFailure(obj);
        // setValue stores this exact list object, so later changes the caller makes to it are seen
        // by readers without a new notification. It must run on the main thread.
        this.this$0.itemsData.setValue(this.$list);
        return Unit.INSTANCE;
    }
}
