/*
 * Coroutine body that dismisses the payment dialog with dismissAllowingStateLoss, so the call does
 * not throw if the host's state was already saved. It finishes without suspending and returns
 * Unit.
 */
package app.ui.pay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import results.ResultUtils;
import kotlinx.coroutines.CoroutineScope;

public final class DismissDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The dialog to close; this object holds it until the coroutine object is dropped.
    */
   public final PayDialogFragment this$0;

   public DismissDialogTask(PayDialogFragment dialog, Continuation continuation) {
      super(2, continuation);
      this.this$0 = dialog;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      return ((DismissDialogTask) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new DismissDialogTask(this.this$0, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume is rethrown here and the dialog stays open.
      ResultUtils.throwOnFailure(result);
      this.this$0.dismissAllowingStateLoss();
      return Unit.INSTANCE;
   }
}
