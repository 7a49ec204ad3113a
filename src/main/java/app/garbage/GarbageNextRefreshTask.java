package app.garbage;

import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageNextActivity;

import continuations.Continuation2;
import coroutines.TaskScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultUtils;
import suspending.SuspendingLambda;
import suspension.SuspendState;

/**
 * Deletes the activity's files when run; it never suspends.
 */
public final class GarbageNextRefreshTask extends SuspendingLambda implements Function2 {
   public final GarbageNextActivity activity;

   public GarbageNextRefreshTask(GarbageNextActivity activity, Continuation2 completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation2 create(Continuation2 completion, Object value) {
      return new GarbageNextRefreshTask(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      TaskScope taskScope = (TaskScope) scope;
      return ((GarbageNextRefreshTask) this.create((Continuation2) completion, taskScope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
      ResultUtils.throwOnFailure(result);
      GarbageNextActivity.deleteFiles(this.activity);
      return Unit.INSTANCE;
   }
}
