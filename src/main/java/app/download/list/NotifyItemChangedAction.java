package app.download.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotifyItemChangedAction extends Wa.h_2 implements Function2 {
    public final DownloadListAdapter adapter;
    public final int position;

    public NotifyItemChangedAction(DownloadListAdapter downloadListAdapter, int i, Ua.e_2 continuation) {
        super(2, continuation);
        this.adapter = downloadListAdapter;
        this.position = i;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((NotifyItemChangedAction) i((Ua.e_2) obj2, (qb.E_2) obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new NotifyItemChangedAction(this.adapter, this.position, continuation);
    }

    @Override
    public final Object l(Object obj) {
        Va.a_2 coroutineSingletons = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(obj);
        // Uses the position captured when the action was created. If the list changed since, it
        // may now point to another row.
        this.adapter.notifyItemChanged(this.position);
        return Unit.a;
    }
}
