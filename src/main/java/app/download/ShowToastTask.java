package app.download;

import common.ToastUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowToastTask extends Wa.h_2 implements Function2 {

    public ShowToastTask(int arity, Ua.e_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ShowToastTask) i((Ua.e_2) obj2, obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        // The copy always gets arity 2, whatever arity this instance was built with.
        return new ShowToastTask(2, continuation);
    }

    @Override
    public final Object l(Object obj) {
        I4.f_2.J(obj);
        // Passes one fixed resource id to ToastUtils.show. The input is ignored.
        ToastUtils.show(2131886139);
        return Unit.a;
    }
}
