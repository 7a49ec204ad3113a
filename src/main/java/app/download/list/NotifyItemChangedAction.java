/*
 * Coroutine body that tells a DownloadListAdapter that one row changed. create copies the adapter
 * and position into a new instance for the continuation, and invokeSuspend calls notifyItemChanged
 * without suspending.
 */
package app.download.list;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotifyItemChangedAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadListAdapter adapter;
    public final int position;

    public NotifyItemChangedAction(DownloadListAdapter downloadListAdapter, int i, Continuation continuation) {
        super(2, continuation);
        this.adapter = downloadListAdapter;
        this.position = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyItemChangedAction) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyItemChangedAction(this.adapter, this.position, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it was resumed with holds a failure.
        ResultKt.throwOnFailure(obj);
        // The position was fixed when the action was created. If rows were added or removed since
        // then, it can point at a different row.
        this.adapter.notifyItemChanged(this.position);
        return Unit.INSTANCE;
    }
}
