/*
 * Opens the held entry source from the held activity through SpanLocker, and optionally finishes
 * the activity. It does this only when check is true and the stored "DPLK" preference reads true,
 * with false used when the preference is unset. When either condition fails, invoke does nothing
 * and still returns Unit.
 */
package app.garbage;

import android.app.Activity;

import app.ui.BaseActivity;
import app.billing.Prefs;
import entry.EntrySource;
import app.navigation.SpanLocker;
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GarbageConditionalAction implements Function0<Unit> {
   public final boolean check;
   public final BaseActivity activity;
   public final EntrySource dialog;
   public final boolean finishAfter;

   public GarbageConditionalAction(boolean check, BaseActivity activity, EntrySource dialog, boolean finishAfter) {
      this.check = check;
      this.activity = activity;
      this.dialog = dialog;
      this.finishAfter = finishAfter;
   }

   @Override
   public final Unit invoke() {
      if (this.check) {
         Object loaded = Prefs.INSTANCE;
         if (Prefs.getBoolean("DPLK", false)) {
            int flag = GarbageActivity.DEFAULT_FLAG;
            EntrySource entry = this.dialog;
            Activity host = this.activity;
            SpanLocker.open(host, entry);
            // The entry is opened before the host is finished, so the open call still has a live
            // activity.
            if (this.finishAfter) {
               host.finish();
            }
         }
      }

      return Unit.INSTANCE;
   }
}
