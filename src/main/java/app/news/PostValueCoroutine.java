/*
 * A suspending lambda that posts one News value to CategoryViewModel.status. create copies the
 * owner and value into a fresh instance for each run. invokeSuspend completes in a single step
 * without suspending. Because postValue delivers to observers on the main thread, the dispatcher
 * that launched it does not matter. A null value is posted as-is.
 */
package app.news;

import app.adapters.News;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostValueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CategoryViewModel owner;
   public final News value;

   public PostValueCoroutine(CategoryViewModel owner, News value, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
      this.value = value;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      return ((PostValueCoroutine)this.create(coroutineScope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new PostValueCoroutine(this.owner, this.value, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // postValue is used rather than setValue because this may run off the main thread.
      this.owner.status.postValue(this.value);
      return Unit.INSTANCE;
   }
}
