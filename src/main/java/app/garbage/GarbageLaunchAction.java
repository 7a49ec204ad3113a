/*
 * Each invoke starts a new GarbageUpdateJob for the held activity with the start and end values
 * given at construction. It returns Unit without waiting, so two calls run two jobs.
 */
package app.garbage;

import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GarbageLaunchAction implements Function0 {
   public final long endValue;
   public final GarbageActivity activity;
   public final long startValue;

   public GarbageLaunchAction(GarbageActivity activity, long startValue, long endValue) {
      this.activity = activity;
      this.startValue = startValue;
      this.endValue = endValue;
   }

   @Override
   public final Object invoke() {
      int flag = GarbageActivity.DEFAULT_FLAG;
      GarbageActivity garbageActivity = this.activity;
      new GarbageUpdateJob(this.startValue, this.endValue, garbageActivity).start();
      return Unit.INSTANCE;
   }
}
