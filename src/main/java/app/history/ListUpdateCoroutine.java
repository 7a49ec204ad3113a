package app.history;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Publishes a list to itemsData.
 */
public final class ListUpdateCoroutine extends Wa.h_2 implements Function2 {
    public final ArrayList $list;
    public final ContentViewModel this$0;

    public ListUpdateCoroutine(ContentViewModel contentViewModel, ArrayList arrayList, Ua.e_2 continuation) {
        super(2, continuation);
        this.this$0 = contentViewModel;
        this.$list = arrayList;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ListUpdateCoroutine) i((Ua.e_2) obj2, (qb.E_2) obj)).l(Unit.INSTANCE);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new ListUpdateCoroutine(this.this$0, this.$list, continuation);
    }

    @Override
    public final Object l(Object obj) {
        Va.a_2 coroutineSingletons = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(obj);
        // The same ArrayList instance is stored, so later changes to it show up in itemsData
        // without a new notification.
        this.this$0.itemsData.setValue(this.$list);
        return Unit.INSTANCE;
    }
}
