/*
 * Coroutine body that, when run, checks a shared items holder. A non-empty list shows a toast by
 * resource id. An empty list writes message into the message view of the dialog's binding. create
 * hands the same Ref holders to each new instance, so the values used are whatever the holders
 * contain at run time.
 */
package app.download.list;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

import app.ui.binding.DownloadTipsDialogBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import common.ToastUtils;

public final class ShowEmptyStateAction extends SuspendLambda implements Function2 {
    public final DownloadInfoDialog binding;
    public final kotlin.jvm.internal.Ref.ObjectRef items;
    public final kotlin.jvm.internal.Ref.ObjectRef message;

    public ShowEmptyStateAction(kotlin.jvm.internal.Ref.ObjectRef objectRef, DownloadInfoDialog downloadInfoDialog, kotlin.jvm.internal.Ref.ObjectRef objectRef2, Continuation continuation) {
        super(2, continuation);
        this.items = objectRef;
        this.binding = downloadInfoDialog;
        this.message = objectRef2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowEmptyStateAction) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowEmptyStateAction(this.items, this.binding, this.message, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it was resumed with holds a failure.
        ResultKt.throwOnFailure(obj);
        // Casting items.element throws if it is null or not a List.
        if (!((List) this.items.element).isEmpty()) {
            // A non-empty list only toasts; the message view keeps its current text.
            ToastUtils.show(2131887408);
        } else {
            ((DownloadTipsDialogBinding) this.binding.getBinding()).messageView.setText((CharSequence) this.message.element);
        }
        // Returns Unit directly, because nothing here suspends.
        return Unit.INSTANCE;
    }
}
