package app.download;

import app.billing.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Passes the same resource id as ShowErrorToast and does nothing else with its input.
 */
public final class ShowErrorToastAlt extends Wa.h_2 implements Function2 {

    public ShowErrorToastAlt(int arity, Ua.e_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ShowErrorToastAlt) i((Ua.e_2) obj2, obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        // The copy always gets arity 2, whatever arity this instance was built with.
        return new ShowErrorToastAlt(2, continuation);
    }

    @Override
    public final Object l(Object obj) {
        I4.f_2.J(obj);
        AppUtilsKt.launchWithCode(2131886907);
        return Unit.a;
    }
}
