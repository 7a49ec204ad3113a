package app.history;

import app.adapters.News;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Publishes one News item to the view model and ends loading.
 */
public final class LoadStateCoroutine extends Wa.h_2 implements Function2 {
    public final News $item;
    public final ContentViewModel this$0;

    public LoadStateCoroutine(ContentViewModel contentViewModel, News news, Ua.e_2 continuation) {
        super(2, continuation);
        this.this$0 = contentViewModel;
        this.$item = news;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((LoadStateCoroutine) i((Ua.e_2) obj2, (qb.E_2) obj)).l(Unit.INSTANCE);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new LoadStateCoroutine(this.this$0, this.$item, continuation);
    }

    @Override
    public final Object l(Object obj) {
        Va.a_2 coroutineSingletons = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(obj);
        ContentViewModel contentViewModel = this.this$0;
        // The item is set before loading turns false, so an observer reacting to the false flag
        // already finds the new item.
        contentViewModel.primaryData.setValue(this.$item);
        contentViewModel.loadingData.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
