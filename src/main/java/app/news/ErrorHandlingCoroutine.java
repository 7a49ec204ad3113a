/*
 * A three-argument suspending lambda for ArticleViewModel whose second argument is the thrown
 * error. invoke builds a fresh copy holding that error and runs it straight away. The copy prints
 * the error and reports it through ErrorReporter, then posts a fallback chosen by label. Label 0
 * posts an empty list to resultLiveData, and any other label posts null to statusLiveData. Nothing
 * suspends, so each call finishes in a single step.
 */
package app.news;

import kotlin.coroutines.Continuation;
import app.crash.ErrorReporter;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ErrorHandlingCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public Throwable error;
   /**
    * Chooses the fallback: 0 empties resultLiveData, and anything else clears statusLiveData.
    */
   public final int label;
   public final ArticleViewModel owner;

   public ErrorHandlingCoroutine(ArticleViewModel owner, Continuation continuation, int label) {
      super(3, continuation);
      this.label = label;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object collector, Object cause, Object continuation) {
      int kind = this.label;
      Throwable error = (Throwable)cause;
      Continuation completion = (Continuation)continuation;

      ErrorHandlingCoroutine coroutine;
      switch (kind) {
         case 0:
            // A new instance for each call keeps the error on that instance rather than on the
            // shared lambda.
            coroutine = new ErrorHandlingCoroutine(this.owner, completion, 0);
            coroutine.error = error;
            return coroutine.invokeSuspend(Unit.INSTANCE);
         default:
            coroutine = new ErrorHandlingCoroutine(this.owner, completion, 1);
            coroutine.error = error;
            return coroutine.invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ArticleViewModel owner = this.owner;
      Throwable error;
      switch (this.label) {
         case 0:
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the coroutine was resumed with a failure, before any of the handling
            // runs.
            ResultKt.throwOnFailure(result);
            error = this.error;
            error.printStackTrace();
            ErrorReporter.report(error);
            // An empty list, rather than null, lets observers show "no results" without a null
            // check.
            owner.resultLiveData.postValue(new ArrayList());
            return Unit.INSTANCE;
         default:
            CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            error = this.error;
            error.printStackTrace();
            ErrorReporter.report(error);
            owner.statusLiveData.postValue((Object)null);
            return Unit.INSTANCE;
      }
   }
}
