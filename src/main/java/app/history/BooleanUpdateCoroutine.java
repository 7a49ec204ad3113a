package app.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanUpdateCoroutine extends Wa.h_2 implements Function2 {
    public final Boolean $value;
    public final ContentViewModel this$0;

    public BooleanUpdateCoroutine(Boolean bool, ContentViewModel contentViewModel, Ua.e_2 continuation) {
        super(2, continuation);
        this.$value = bool;
        this.this$0 = contentViewModel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((BooleanUpdateCoroutine) i((Ua.e_2) obj2, (qb.E_2) obj)).l(Unit.INSTANCE);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new BooleanUpdateCoroutine(this.$value, this.this$0, continuation);
    }

    @Override
    public final Object l(Object obj) {
        Va.a_2 coroutineSingletons = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(obj);
        ContentViewModel contentViewModel = this.this$0;
        // Unlike ConditionalUpdateCoroutine, a null value is written too. The method returns the
        // value just stored.
        contentViewModel.loadingData.setValue(this.$value);
        return contentViewModel.loadingData.getValue();
    }
}
