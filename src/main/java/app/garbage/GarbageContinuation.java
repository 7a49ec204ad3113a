/*
 * Holds the resume state of a suspended showScanResult call on a GarbageActivity. invokeSuspend
 * stores the value the coroutine resumed with, flags the label, and calls showScanResult again
 * with 0L and this object as its continuation.
 */
package app.garbage;

import app.ui.binding.DialogBinding;
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GarbageContinuation extends ContinuationImpl {
   public long size;
   public final GarbageActivity owner;
   public Object result;
   public int label;
   public GarbageActivity activity;
   public DialogBinding binding;
   public Object state;

   public GarbageContinuation(GarbageActivity activity, Continuation completion) {
      super(completion);
      this.owner = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the high bit marks this call as a resumption
      this.label |= Integer.MIN_VALUE;
      return this.owner.showScanResult(0L, this);
   }
}
