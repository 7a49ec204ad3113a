/*
 * Coroutine body that dismisses the payment dialog with dismissAllowingStateLoss, which does not
 * fail when the dialog's state has already been saved. The body contains no waiting of its own and
 * returns Unit right after the dismissal.
 */
package app.ui.pay;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import lambdas.SuspendLambda;
import results.ResultUtils;
import scopes.CoroutineScope;

public final class DismissDialogDelayedTask extends SuspendLambda implements Function2 {
   public final PayDialogFragment this$0;

   public DismissDialogDelayedTask(PayDialogFragment dialog, Continuation continuation) {
      super(2, continuation);
      this.this$0 = dialog;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      // Here create takes the continuation first and the scope second, the reverse of the usual
      // order, and invoke passes its arguments to match.
      return ((DismissDialogDelayedTask) this.create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Continuation continuation, Object value) {
      return new DismissDialogDelayedTask(this.this$0, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultUtils.throwOnFailure(result);
      this.this$0.dismissAllowingStateLoss();
      return Unit.INSTANCE;
   }
}
