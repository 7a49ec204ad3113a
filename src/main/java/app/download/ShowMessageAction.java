package app.download;

import app.billing.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Ignores its input and only passes one fixed resource id to launchWithCode.
 */
public final class ShowMessageAction extends Wa.h_2 implements Function2 {

    public ShowMessageAction(int arity, Ua.e_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ShowMessageAction) i((Ua.e_2) obj2, obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        // The copy always gets arity 2, whatever arity this instance was built with.
        return new ShowMessageAction(2, continuation);
    }

    @Override
    public final Object l(Object obj) {
        I4.f_2.J(obj);
        AppUtilsKt.launchWithCode(2131886111);
        return Unit.a;
    }
}
