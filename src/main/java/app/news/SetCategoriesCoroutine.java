/*
 * A suspending lambda that wraps a list in a BrowserItem and posts it to CategoryViewModel.detail.
 * The list is kept in a field typed Object and cast back to List in create and invokeSuspend.
 * create builds a new instance with the same owner and list for each launch. The body completes
 * without suspending, and postValue delivers the item to observers on the main thread.
 */
package app.news;

import java.util.List;

import app.news.BrowserItem;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetCategoriesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CategoryViewModel owner;
   public final Object categories;

   public SetCategoriesCoroutine(CategoryViewModel owner, List categories, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
      this.categories = categories;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      return ((SetCategoriesCoroutine)this.create(coroutineScope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      Object categories = this.categories;
      return new SetCategoriesCoroutine(this.owner, (List)categories, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // A new BrowserItem is built on each run, so observers never receive the same wrapper twice.
      this.owner.detail.postValue(new BrowserItem((List)this.categories));
      return Unit.INSTANCE;
   }
}
