/*
 * Runs after the first layout pass of the list, since views have no size before then. It stores
 * the header's measured height minus 20dp in the activity's scanCount, attaches a
 * GarbageScrollListener to the recycler view, and then unregisters itself.
 */
package app.garbage;

import android.view.ViewTreeObserver;

import app.billing.ScreenUtils;
import app.ui.binding.DialogBinding;
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity;

public final class GarbageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final GarbageActivity activity;

   public GarbageLayoutListener(GarbageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onGlobalLayout() {
      int flag = GarbageActivity.DEFAULT_FLAG;
      GarbageActivity garbageActivity = this.activity;
      DialogBinding binding = (DialogBinding)garbageActivity.getBinding();
      int height = binding.header.getHeight();
      height -= ScreenUtils.dpToPx(20);
      garbageActivity.scanCount = height;
      ScreenUtils.dpToPx(48);
      binding = (DialogBinding)garbageActivity.getBinding();
      GarbageScrollListener scrollListener = new GarbageScrollListener(garbageActivity);
      binding.recyclerView.addOnScrollListener(scrollListener);
      ((DialogBinding)garbageActivity.getBinding()).recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
   }
}
