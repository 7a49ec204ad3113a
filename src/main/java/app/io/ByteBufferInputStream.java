/*
 * Adapts a ByteBuffer to the InputStream API by reading from the buffer's current position, so
 * each read, skip and reset moves that position directly. available reports the bytes left before
 * the buffer's limit. mark and reset save and restore the position without enforcing any
 * readLimit, since the bytes stay in the buffer.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
   /**
    * -1 means no mark has been set, and reset throws until mark has been called once.
    */
   public int markPosition = -1;
   public final ByteBuffer buffer;

   public ByteBufferInputStream(ByteBuffer buffer) {
      this.buffer = buffer;
   }

   @Override
   public final int available() {
      return this.buffer.remaining();
   }

   @Override
   public final synchronized void mark(int readLimit) {
      this.markPosition = this.buffer.position();
   }

   @Override
   public final boolean markSupported() {
      return true;
   }

   @Override
   public final int read() {
      if (this.buffer.hasRemaining()) {
         // Masking to 0..255 makes a byte such as 0xFF return 255 rather than -1, which callers
         // would take as end of stream.
         return this.buffer.get() & 255;
      } else {
         return -1;
      }
   }

   @Override
   public final int read(byte[] bytes, int offset, int length) {
      if (!this.buffer.hasRemaining()) {
         return -1;
      } else {
         // Clamps the request to what is left, e.g. asking for 10 with 4 remaining copies 4 bytes
         // and returns 4.
         length = Math.min(length, this.buffer.remaining());
         this.buffer.get(bytes, offset, length);
         return length;
      }
   }

   @Override
   public final synchronized void reset() throws IOException {
      int position = this.markPosition;
      // The mark is never cleared, so later resets can return to the same position again.
      if (position != -1) {
         ((Buffer) this.buffer).position(position);
      } else {
         throw new IOException("Cannot reset to unset mark position");
      }
   }

   @Override
   public final long skip(long count) {
      if (!this.buffer.hasRemaining()) {
         return 0L;
      } else {
         // Clamping keeps the new position within the limit, so the int cast of the sum cannot
         // exceed it; e.g. skipping 100 with 30 left advances 30 and returns 30.
         count = Math.min(count, (long)this.buffer.remaining());
         ByteBuffer current = this.buffer;
         ((Buffer) current).position((int)((long)current.position() + count));
         return count;
      }
   }
}
