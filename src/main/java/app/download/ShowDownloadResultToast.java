/*
 * Coroutine body that shows one of two string-resource toasts depending on a shared boolean flag:
 * one when the result is true and another when it is false. It does not suspend and returns Unit.
 */
package app.download;

import app.billing.AppUtilsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class ShowDownloadResultToast extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Shared mutable flag; the value used is whatever element holds when the body runs, not when
    * this object was built, so a caller may set it after creating the task.
    */
   public final BooleanRef $downloadResult;

   public ShowDownloadResultToast(BooleanRef downloadResult, Continuation continuation) {
      super(2, continuation);
      this.$downloadResult = downloadResult;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      return ((ShowDownloadResultToast) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // The new instance shares the same BooleanRef, so every copy sees the flag the caller set.
      return new ShowDownloadResultToast(this.$downloadResult, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      if (this.$downloadResult.element) {
         AppUtilsKt.showToast(2131887401);
      } else {
         AppUtilsKt.showToast(2131887400);
      }

      return Unit.INSTANCE;
   }
}
