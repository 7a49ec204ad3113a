package app.ads3;

import java.util.Iterator;

import app.ads3.CoroutineUtils;

/**
 * Saved state for CoroutineUtils.collect. l stores the result and re-enters collect with this
 * object.
 */
public final class IteratorContinuation2 extends Wa.c_2 {
   public BiddingManager manager;
   public Iterator iterator;
   public Object result;
   public int label;

   public IteratorContinuation2(Ua.e_2 completion) {
      super(completion);
   }

   @Override
   public final Object l(Object result) {
      this.result = result;
      // flags the continuation as resumed so the suspend function restores its saved state
      this.label |= Integer.MIN_VALUE;
      return CoroutineUtils.collect(null, this);
   }
}
