/*
 * Supplies one of three view-model dependencies of a GarbageActivity on demand, picked by the kind
 * fixed at construction, so one class can act as the factory, store or extras producer.
 */
package app.garbage;

import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelLambda extends Lambda implements Function0 {
   // selects which view-model dependency invoke() supplies
   public final int kind;
   public final GarbageActivity owner;

   public ActivityViewModelLambda(GarbageActivity owner, int kind) {
      super(0);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      // Kind 0 gives the factory and 1 gives the store; any other value, not only 2, falls through
      // to the creation extras.
      switch (this.kind) {
         case 0:
            return this.owner.getDefaultViewModelProviderFactory();
         case 1:
            return this.owner.getViewModelStore();
         default:
            return this.owner.getDefaultViewModelCreationExtras();
      }
   }
}
