/*
 * Opens the held entry source from the held activity through SpanLocker, then finishes that
 * activity only when finishAfter is set. The Boolean passed to invoke is not read, so the same
 * steps run whatever result the caller reports.
 */
package app.garbage;

import android.app.Activity;

import app.ui.BaseActivity;
import entry.EntrySource;
import app.navigation.SpanLocker;
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityFinishAction implements Function1<Boolean, Unit> {
   public final BaseActivity activity;
   public final EntrySource dialog;
   public final boolean finishAfter;

   public ActivityFinishAction(BaseActivity activity, EntrySource dialog, boolean finishAfter) {
      this.activity = activity;
      this.dialog = dialog;
      this.finishAfter = finishAfter;
   }

   @Override
   public final Unit invoke(Boolean result) {
      int flag = GarbageActivity.DEFAULT_FLAG;
      EntrySource entry = this.dialog;
      Activity host = this.activity;
      SpanLocker.open(host, entry);
      if (this.finishAfter) {
         host.finish();
      }

      return Unit.INSTANCE;
   }
}
