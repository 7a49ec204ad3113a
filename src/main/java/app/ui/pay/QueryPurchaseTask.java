package app.ui.pay;

import app.ads.ActivityCallback;
import app.billing.LaunchHelper;
import com.android.billingclient.api.Purchase;
import com.peldevo.web.smart.browser.ui.vip.VipActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import common.ToastUtils;
import results.ResultUtils;
import kotlinx.coroutines.CoroutineScope;

/**
 * Handles the result of a purchase query for VipActivity.
 */
public final class QueryPurchaseTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final List $purchases;
   public final VipActivity this$0;

   public QueryPurchaseTask(List purchases, VipActivity activity, Continuation continuation) {
      super(2, continuation);
      this.$purchases = purchases;
      this.this$0 = activity;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      return ((QueryPurchaseTask) this.create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Continuation continuation, Object value) {
      return new QueryPurchaseTask(this.$purchases, this.this$0, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultUtils.throwOnFailure(result);
      List purchases = this.$purchases;
      VipActivity activity = this.this$0;
      // Only the first purchase is verified, and any others are ignored. A null or empty list
      // closes the progress dialog and shows a short message.
      if (purchases != null && !purchases.isEmpty()) {
         // This branch leaves the progress dialog open.
         LaunchHelper.verifyPurchase((Purchase) purchases.get(0), 1, new ActivityCallback(activity, 26));
      } else {
         int mode = VipActivity.mode;
         activity.dismissProgressDialog();
         ToastUtils.showShort(2131886210);
      }

      return Unit.INSTANCE;
   }
}
