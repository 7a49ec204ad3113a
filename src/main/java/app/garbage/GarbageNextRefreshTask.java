/*
 * Coroutine body that calls GarbageNextActivity.deleteFiles on the captured activity. Each invoke
 * goes through create to get a new instance holding the same activity and the caller's completion,
 * then runs its body directly with Unit. The body completes in one step without suspending.
 */
package app.garbage;

import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageNextActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GarbageNextRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final GarbageNextActivity activity;

   public GarbageNextRefreshTask(GarbageNextActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new GarbageNextRefreshTask(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      CoroutineScope taskScope = (CoroutineScope) scope;
      return ((GarbageNextRefreshTask) this.create(taskScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrowing a failure carried in the result here stops the deletion from running after an
      // error.
      ResultKt.throwOnFailure(result);
      GarbageNextActivity.deleteFiles(this.activity);
      return Unit.INSTANCE;
   }
}
