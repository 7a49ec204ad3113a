/*
 * Coroutine body that reports a failed download. It shows a long toast from a string resource and
 * then, if a callback was supplied, calls it with false. The body never suspends, so one call runs
 * it to the end and returns either Unit or null.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import common.ToastUtils;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class NotifyDownloadFailure extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Optional listener that receives FALSE here to signal the failed outcome; it may be null.
    */
   public final Function1 $callback;

   public NotifyDownloadFailure(Continuation continuation, Function1 callback) {
      super(2, continuation);
      this.$callback = callback;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      // invoke builds a fresh copy through create and runs that copy, so each call starts from the
      // captured callback and carries no state from an earlier run.
      return ((NotifyDownloadFailure) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new NotifyDownloadFailure(continuation, this.$callback);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure, before any toast is shown.
      ResultKt.throwOnFailure(result);
      ToastUtils.showLong(2131887408);
      Function1 callback = this.$callback;
      Unit returned;
      if (callback != null) {
         callback.invoke(Boolean.FALSE);
         returned = Unit.INSTANCE;
      } else {
         // Without a callback the body returns null instead of Unit.
         returned = null;
      }

      return returned;
   }
}
