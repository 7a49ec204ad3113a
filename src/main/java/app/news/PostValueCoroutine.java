package app.news;

import app.adapters.News;

import continuations.Continuation2;
import coroutines.CoroutineScope;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import results.ResultUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Posts the stored News to owner.status, completing in one call without suspending.
 */
public final class PostValueCoroutine extends SuspendLambda implements Function2 {
   public final CategoryViewModel owner;
   public final News value;

   public PostValueCoroutine(CategoryViewModel owner, News value, Continuation2 continuation) {
      super(2, continuation);
      this.owner = owner;
      this.value = value;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      return ((PostValueCoroutine)this.create((Continuation2)continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation2 create(Continuation2 continuation, Object value) {
      // Each invocation gets a new instance carrying the same value.
      return new PostValueCoroutine(this.owner, this.value, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultUtils.throwOnFailure(result);
      this.owner.status.k(this.value);
      return Unit.INSTANCE;
   }
}
