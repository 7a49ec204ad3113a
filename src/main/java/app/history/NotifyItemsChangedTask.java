/*
 * Coroutine body that tells a fragment's RecyclerView adapter that each listed position changed.
 * invoke creates a new instance holding the same index list and fragment, then runs invokeSuspend
 * at once. invokeSuspend walks the list and calls notifyItemChanged for each index without
 * suspending.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class NotifyItemsChangedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NewsFragment adapterSource;
    public final ArrayList indices;

    public NotifyItemsChangedTask(ArrayList indices, NewsFragment adapterSource, Continuation completion) {
        super(2, completion);
        this.indices = indices;
        this.adapterSource = adapterSource;
    }

    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((NotifyItemsChangedTask) create((Continuation) completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Continuation completion, Object value) {
        return new NotifyItemsChangedTask(this.indices, this.adapterSource, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // For indices [2, 5] this makes two calls, notifyItemChanged(2) then notifyItemChanged(5);
        // an empty list makes none.
        Iterator iterator = this.indices.iterator();

        while (iterator.hasNext()) {
            // Each element must be a Number; anything else throws ClassCastException.
            int index = ((Number) iterator.next()).intValue();
            // The adapter is looked up again for every index, and a null adapter skips that index
            // instead of ending the loop.
            RecyclerView.Adapter adapter = this.adapterSource.getAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(index);
            }
        }

        return Unit.INSTANCE;
    }
}
