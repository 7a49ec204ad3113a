package app.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConditionalUpdateCoroutine extends Wa.h_2 implements Function2 {
    public final Boolean $value;
    public final BrowserStateViewModel this$0;

    public ConditionalUpdateCoroutine(Boolean bool, BrowserStateViewModel browserStateViewModel, Ua.e_2 continuation) {
        super(2, continuation);
        this.$value = bool;
        this.this$0 = browserStateViewModel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ConditionalUpdateCoroutine) i((Ua.e_2) obj2, (qb.E_2) obj)).l(Unit.INSTANCE);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new ConditionalUpdateCoroutine(this.$value, this.this$0, continuation);
    }

    @Override
    public final Object l(Object obj) {
        Va.a_2 coroutineSingletons = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(obj);
        BrowserStateViewModel browserStateViewModel = this.this$0;
        Boolean bool = this.$value;
        // A null value leaves loadingData as it is. The current value is returned either way, and
        // it is false until something sets it.
        if (bool != null) {
            browserStateViewModel.loadingData.setValue(bool);
        }
        return browserStateViewModel.loadingData.getValue();
    }
}
