package app.download.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DismissDialogAction extends Wa.h_2 implements Function2 {
    public final AdSheetDialog dialog;

    public DismissDialogAction(AdSheetDialog dialogFragment, Ua.e_2 continuation) {
        super(2, continuation);
        this.dialog = dialogFragment;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((DismissDialogAction) i((Ua.e_2) obj2, (qb.E_2) obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new DismissDialogAction(this.dialog, continuation);
    }

    @Override
    public final Object l(Object obj) {
        Va.a_2 coroutineSingletons = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(obj);
        AdSheetDialog dialogFragment = this.dialog;
        // dismissAllowingStateLoss avoids the exception plain dismiss throws after the host saved
        // its state. A detached dialog is left alone.
        if (!dialogFragment.isDetached()) {
            dialogFragment.dismissAllowingStateLoss();
        }
        return Unit.a;
    }
}
