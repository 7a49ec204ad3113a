/*
 * Supplier for activity-scoped view models that returns one of three things chosen by kind: the
 * activity's default factory, its view-model store or its default creation extras.
 */
package app.ui.pay;

import com.peldevo.web.smart.browser.ui.vip.VipActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelProvider extends Lambda implements Function0 {
   public final int kind;
   public final VipActivity $this_viewModels;

   public ActivityViewModelProvider(VipActivity activity, int kind) {
      super(0);
      this.kind = kind;
      this.$this_viewModels = activity;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return this.$this_viewModels.getDefaultViewModelProviderFactory();
         case 1:
            return this.$this_viewModels.getViewModelStore();
         // Any kind other than 0 or 1 yields the creation extras; for example, kind 2 lands here.
         default:
            return this.$this_viewModels.getDefaultViewModelCreationExtras();
      }
   }
}
