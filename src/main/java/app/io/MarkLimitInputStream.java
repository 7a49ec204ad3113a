/*
 * Wraps an ExceptionCatchingInputStream so that, after mark(readLimit), reads and skips stop once
 * readLimit bytes have gone by since the mark. This keeps a reader from moving past the range it
 * was allowed to reset over. limit holds the bytes left in that window, and Integer.MIN_VALUE
 * means no mark is active; reset restores the wrapped stream and removes the window. Each read or
 * skip first clamps its request with clampToLimit, then subtracts the amount actually moved with
 * consumeLimit.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;

public final class MarkLimitInputStream extends FilterInputStream {
   /**
    * Integer.MIN_VALUE marks "no active mark", in which case nothing is clamped.
    */
   public int limit = Integer.MIN_VALUE;

   public MarkLimitInputStream(ExceptionCatchingInputStream stream) {
      super(stream);
   }

   /**
    * Returns -1 when the window is used up, the request capped to what remains when a mark is
    * active, and the request unchanged otherwise; e.g. limit 5 and a request for 8 gives 5.
    */
   public final long clampToLimit(long requested) {
      int remaining = this.limit;
      if (remaining == 0) {
         requested = -1L;
      } else if (remaining != Integer.MIN_VALUE && requested > (long)remaining) {
         requested = (long)remaining;
      }

      return requested;
   }

   public final void consumeLimit(long consumed) {
      int remaining = this.limit;
      // Ignores -1 so that end of stream does not shrink the window; e.g. limit 5 followed by a
      // 3-byte read leaves 2.
      if (remaining != Integer.MIN_VALUE && consumed != -1L) {
         this.limit = (int)((long)remaining - consumed);
      }

   }

   @Override
   public final int available() throws IOException {
      int remaining = this.limit;
      int available;
      if (remaining == Integer.MIN_VALUE) {
         available = super.available();
      } else {
         // While a mark is active, never reports more than the window still allows.
         available = Math.min(remaining, super.available());
      }

      return available;
   }

   @Override
   public final synchronized void mark(int readLimit) {
      super.mark(readLimit);
      this.limit = readLimit;
   }

   @Override
   public final int read() throws IOException {
      if (this.clampToLimit(1L) == -1L) {
         return -1;
      } else {
         int result = super.read();
         this.consumeLimit(1L);
         return result;
      }
   }

   @Override
   public final int read(byte[] bytes, int offset, int length) throws IOException {
      length = (int)this.clampToLimit((long)length);
      // -1 here means the window is exhausted. It is reported as end of stream even if the wrapped
      // stream has more bytes.
      if (length == -1) {
         return -1;
      } else {
         offset = super.read(bytes, offset, length);
         this.consumeLimit((long)offset);
         return offset;
      }
   }

   @Override
   public final synchronized void reset() throws IOException {
      super.reset();
      this.limit = Integer.MIN_VALUE;
   }

   @Override
   public final long skip(long count) throws IOException {
      count = this.clampToLimit(count);
      if (count == -1L) {
         // When the window is exhausted, the skip moves nothing and reports 0.
         return 0L;
      } else {
         count = super.skip(count);
         this.consumeLimit(count);
         return count;
      }
   }
}
