/*
 * Coroutine body that dismisses an AdSheetDialog when run in a scope. invoke goes through create,
 * which copies the dialog into a new instance bound to the given continuation, and then runs
 * invokeSuspend with Unit. It never suspends.
 */
package app.download.list;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DismissDialogAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdSheetDialog dialog;

    public DismissDialogAction(AdSheetDialog dialogFragment, Continuation continuation) {
        super(2, continuation);
        this.dialog = dialogFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DismissDialogAction) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DismissDialogAction(this.dialog, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it was resumed with holds a failure.
        ResultKt.throwOnFailure(obj);
        AdSheetDialog dialogFragment = this.dialog;
        // Skips the dismiss on a detached fragment. dismissAllowingStateLoss avoids the exception
        // a plain dismiss throws once the host state has been saved.
        if (!dialogFragment.isDetached()) {
            dialogFragment.dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
}
