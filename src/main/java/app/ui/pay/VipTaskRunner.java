/*
 * Worker that does one of two UI jobs chosen by type. Type 0 rebinds the plan items of a VIP
 * activity if it is still alive; any other type picks a plan for the payment dialog and fills its
 * text views. Plan choice falls back in three steps over the billing manager's product list. The
 * chosen plan's period then selects a string resource, which is formatted with the plan's price.
 * The target must match the type, because it is cast without any check.
 */
package app.ui.pay;

import app.api.GoodsItem;
import app.billing.BillingManager;
import app.ui.binding.DialogBinding2;
import com.peldevo.web.smart.browser.ui.vip.VipActivity;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import np.NPFog;

public final class VipTaskRunner {
   /**
    * 0 selects the activity job; any other value selects the dialog job.
    */
   public final int type;
   /**
    * Either a VipActivity or a PayDialogFragment, matching type.
    */
   public final Object target;

   public VipTaskRunner(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   public final void run() {
      Object target = this.target;
      switch (this.type) {
         case 0: {
            VipActivity activity = (VipActivity) target;
            // Skips binding while the activity is finishing or destroyed, so no views of a closing
            // activity are touched.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               activity.bindPlanItems();
            }
            return;
         }
         default: {
            PayDialogFragment dialog = (PayDialogFragment) target;
            BillingManager manager = dialog.paymentManager;
            String noPrice = null;
            GoodsItem plan;
            // Prefer the recommended product, then one with a period of 12, then the first product
            choose: {
               if (manager != null) {
                  Iterable products = manager.products;
                  if (products != null) {
                     Iterator iterator = products.iterator();
                     Object item;
                     Integer recommended;
                     // First pass picks the first product whose selected value is 1. A null
                     // value counts as not recommended.
                     do {
                        if (!iterator.hasNext()) {
                           item = null;
                           break;
                        }
                        item = iterator.next();
                        recommended = ((GoodsItem) item).getSelected();
                     } while (recommended == null || recommended.intValue() != 1);
                     plan = (GoodsItem) item;
                     if (plan != null) {
                        break choose;
                     }
                  }
               }
               // Second pass, reached when there is no manager, no product list or no recommended
               // product: it takes the first product whose period is 12, so periods [1, 12, 3]
               // pick the second product.
               BillingManager manager1 = dialog.paymentManager;
               Iterable products;
               if (manager1 != null && (products = manager1.products) != null) {
                  Iterator iterator = products.iterator();
                  Object item;
                  Integer period;
                  do {
                     if (!iterator.hasNext()) {
                        item = null;
                        break;
                     }
                     item = iterator.next();
                     period = ((GoodsItem) item).getPeriod();
                  } while (period == null || period.intValue() != 12);
                  plan = (GoodsItem) item;
               } else {
                  plan = null;
               }
               // Last resort is the first product in the list, or null when the list is empty or
               // missing.
               if (plan == null) {
                  BillingManager manager2 = dialog.paymentManager;
                  List productList;
                  if (manager2 != null && (productList = manager2.products) != null) {
                     plan = (GoodsItem) CollectionsKt.firstOrNull(productList);
                  } else {
                     plan = null;
                  }
               }
            }
            // The choice is stored on the dialog before the texts are built, because the code
            // below reads dialog.plan again.
            dialog.plan = plan;
            DialogBinding2 binding = (DialogBinding2) dialog.getBinding();
            GoodsItem selected = dialog.plan;
            Integer period;
            if (selected != null) {
               period = selected.getPeriod();
            } else {
               period = null;
            }
            int textId;
            // Periods 0, 1 and 3 each select their own text resource; null or any other period,
            // such as 12, falls through to the last one.
            if (period == null || period.intValue() != 0) {
               if (period == null || period.intValue() != 1) {
                  if (period == null || period.intValue() != 3) {
                     if (period != null) {
                        period.intValue();
                     }
                     textId = 2131886193;
                  } else {
                     textId = 2131886192;
                  }
               } else {
                  textId = 2131886191;
               }
            } else {
               textId = 2131886190;
            }
            GoodsItem current = dialog.plan;
            // The price fills the text's format argument; with no plan the argument is null.
            String planText = dialog.getString(textId, current != null ? current.getPrice() : noPrice);
            binding.planText.setText(planText);
            DialogBinding2 binding1 = (DialogBinding2) dialog.getBinding();
            // The hint text is set on every run, whichever plan was chosen.
            String hintText = dialog.getString(NPFog.d(2103061452));
            binding1.hintText.setText(hintText);
            return;
         }
      }
   }
}
