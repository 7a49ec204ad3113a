/*
 * Coroutine body that publishes one News item as ContentViewModel's primary data and then clears
 * the loading flag. invoke runs a fresh instance built by create.
 */
package app.history;

import app.adapters.News;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final News $item;
    public final ContentViewModel this$0;

    public LoadStateCoroutine(ContentViewModel contentViewModel, News news, Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentViewModel;
        this.$item = news;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadStateCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadStateCoroutine(this.this$0, this.$item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption is rethrown here, which leaves both the item and the loading flag
        // untouched.
        ResultKt.throwOnFailure(obj);
        ContentViewModel contentViewModel = this.this$0;
        // The item is set before loading turns false, so an observer that reacts to the flag
        // change already finds the new item in primaryData.
        contentViewModel.primaryData.setValue(this.$item);
        contentViewModel.loadingData.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
