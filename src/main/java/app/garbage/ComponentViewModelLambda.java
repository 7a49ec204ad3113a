/*
 * Reads the view-model factory, store or creation extras from a GarbageComponent on demand: kind 0
 * gives the factory, 1 gives the store and every other value gives the extras.
 */
package app.garbage;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ComponentViewModelLambda extends Lambda implements Function0 {
   // selects which view-model dependency invoke() supplies
   public final int kind;
   public final GarbageComponent owner;

   public ComponentViewModelLambda(GarbageComponent owner, int kind) {
      super(0);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return this.owner.getDefaultViewModelProviderFactory();
      case 1:
         return this.owner.getViewModelStore();
      default:
         return this.owner.getDefaultViewModelCreationExtras();
      }
   }
}
