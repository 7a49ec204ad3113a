/*
 * Carries out one of three deferred jobs chosen by mode. Mode 0 refreshes the size text and one
 * group's rows in a GarbageActivity list. Mode 1 makes one upload attempt for an UploadRunner,
 * with a retry path. Every other mode hands its fields to b0_2.b. The fields are untyped and cast
 * in run according to mode, so callers must pass objects matching the mode they pick.
 */
package app.garbage;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.browser.util.Action;
import app.ui.binding.DialogBinding;
import com.applovin.impl.b0_2;
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity;

import java.util.Locale;

import np.NPFog;
import transport.DeliveryContext;
import transport.store.EventRepository;
import transport.store.SqlEventRepository;
import transport.sync.SyncException;
import transport.sync.SyncGuard;
import transport.upload.UploadRetryStep;
import transport.upload.UploadRunner;

public final class GarbageDeferredTask implements Runnable {
   public final Object arg;
   public final Object callback;
   public final Object target;
   public final int index;
   public final int mode;

   /**
    * Fixes mode 1, so run treats these as the runner, context, attempt number and completion
    * callback.
    */
   public GarbageDeferredTask(UploadRunner runner, DeliveryContext transportContext, int attempt, Runnable done) {
      this.mode = 1;
      this.target = runner;
      this.arg = transportContext;
      this.index = attempt;
      this.callback = done;
   }

   public GarbageDeferredTask(Object target, Object arg, Object callback, int index, int mode) {
      this.mode = mode;
      this.target = target;
      this.arg = arg;
      this.callback = callback;
      this.index = index;
   }

   @Override
   public final void run() {
      int group = 0;
      switch(this.mode) {
      case 0: {
         int flag = GarbageActivity.DEFAULT_FLAG;
         GarbageActivity garbageActivity = (GarbageActivity)this.target;
         if (garbageActivity.isDestroyedOrFinishing()) {
            return;
         }

         DialogBinding binding = (DialogBinding)garbageActivity.getBinding();
         Locale locale = Locale.ENGLISH;
         String label = garbageActivity.getString(NPFog.d(2103060787));
         // Here arg and callback are strings; for example, label "L" with "12" and "MB" gives "L
         // 12MB".
         String text = String.format(locale, "%s%s", label, " " + (String)this.arg + (String)this.callback);
         binding.sizeText.setText(text);

         // Any failure in the row refresh is printed and swallowed, leaving the text update in
         // place.
         try {
            ExpandableTreeAdapter adapter = garbageActivity.adapter;
            if (adapter != null) {
               // adapter position of the group row: one row per earlier group plus its visible children
               int position;
               // Example: for index 2, where group 0 shows 3 children and group 1 shows none, the
               // loop gives (1+3)+(1+0)=5; an index outside the group range gives -1 and no
               // refresh.
               if (this.index < adapter.getGroupCount() && this.index >= 0) {
                  position = 0;
                  for (; group < this.index; group++) {
                     position++;
                     position += adapter.getChildCount(group);
                  }
               } else {
                  position = -1;
               }

               if (position != -1) {
                  // The range covers the group row plus its visible children.
                  adapter.notifyItemRangeChanged(position, adapter.getChildCount(this.index) + 1);
               }
            }
         } catch (Throwable t) {
            t.printStackTrace();
         }
         return;
      }
      case 1: {
         DeliveryContext transportContext = (DeliveryContext)this.arg;
         Runnable done = (Runnable)this.callback;
         UploadRunner runner = (UploadRunner)this.target;
         SyncGuard guard = runner.guard;

         try {
            EventRepository store = runner.eventStore;
            ((SqlEventRepository)guard).runLocked(new Action(store, 17));
            NetworkInfo networkInfo = ((ConnectivityManager)runner.context.getSystemService("connectivity")).getActiveNetworkInfo();
            // Uploads only on a connected active network; otherwise the retry step runs under the
            // guard's lock with the same attempt number.
            if (networkInfo != null && networkInfo.isConnected()) {
               runner.upload(transportContext, this.index);
            } else {
               ((SqlEventRepository)guard).runLocked(new UploadRetryStep(runner, transportContext, this.index));
            }
         } catch (SyncException e) {
            // A SyncException reschedules the same context with the attempt number raised by one.
            runner.scheduler.schedule(transportContext, this.index + 1, false);
         } finally {
            // Runs after upload, retry or rescheduling, so the caller always learns the attempt
            // ended.
            done.run();
         }
         return;
      }
      default: {
         Sensor sensor = (Sensor)this.callback;
         b0_2.b((b0_2)this.target, (SensorEventListener)this.arg, sensor, this.index);
         return;
      }
      }
   }
}
