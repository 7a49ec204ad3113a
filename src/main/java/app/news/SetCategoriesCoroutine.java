package app.news;

import java.util.List;

import app.news.BrowserItem;

import continuations.Continuation2;
import coroutines.CoroutineScope;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import results.ResultUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Wraps the category list in a BrowserItem and posts it to owner.detail, finishing in one call
 * without suspending.
 */
public final class SetCategoriesCoroutine extends SuspendLambda implements Function2 {
   public final CategoryViewModel owner;
   public final Object categories;

   public SetCategoriesCoroutine(CategoryViewModel owner, List categories, Continuation2 continuation) {
      super(2, continuation);
      this.owner = owner;
      this.categories = categories;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      return ((SetCategoriesCoroutine)this.create((Continuation2)continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation2 create(Continuation2 continuation, Object value) {
      // create carries the same list across, so every run posts the list given at construction.
      Object categories = this.categories;
      return new SetCategoriesCoroutine(this.owner, (List)categories, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultUtils.throwOnFailure(result);
      this.owner.detail.l(new BrowserItem((List)this.categories));
      return Unit.INSTANCE;
   }
}
