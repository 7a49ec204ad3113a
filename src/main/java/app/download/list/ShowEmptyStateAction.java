package app.download.list;

import java.util.List;

import app.ui.binding.DownloadTipsDialogBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import common.ToastUtils;

public final class ShowEmptyStateAction extends Wa.h_2 implements Function2 {
    public final DownloadInfoDialog binding;
    public final fb.x_2 items;
    public final fb.x_2 message;

    public ShowEmptyStateAction(fb.x_2 objectRef, DownloadInfoDialog downloadInfoDialog, fb.x_2 objectRef2, Ua.e_2 continuation) {
        super(2, continuation);
        this.items = objectRef;
        this.binding = downloadInfoDialog;
        this.message = objectRef2;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ShowEmptyStateAction) i((Ua.e_2) obj2, (qb.E_2) obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        // The new instance shares the same ref holders, so values written to them before it runs
        // are seen.
        return new ShowEmptyStateAction(this.items, this.binding, this.message, continuation);
    }

    @Override
    public final Object l(Object obj) {
        Va.a_2 coroutineSingletons = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(obj);
        // A non-empty list only shows a toast. The dialog text is set only when the list is empty.
        if (!((List) this.items.n).isEmpty()) {
            ToastUtils.show(2131887408);
        } else {
            ((DownloadTipsDialogBinding) this.binding.getBinding()).messageView.setText((CharSequence) this.message.n);
        }
        return Unit.a;
    }
}
