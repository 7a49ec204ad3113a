/*
 * Counts the bytes passed through from the wrapped stream. When that stream reports end of data
 * before expectedLength bytes have arrived, it throws an IOException instead of ending quietly.
 * read(byte[]) routes through the three-argument read, so each path updates the count exactly
 * once.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.HashCombiner;

public final class ExpectedLengthInputStream extends FilterInputStream {
   public int bytesRead;
   public final long expectedLength;

   public ExpectedLengthInputStream(InputStream stream, long expectedLength) {
      super(stream);
      this.expectedLength = expectedLength;
   }

   /**
    * count is the number of bytes just read, or -1 at end of stream. For example, with 100
    * expected and 60 read, reaching the end throws, and the message carries both numbers. A -1
    * after all expected bytes have arrived does nothing.
    */
   public final void onBytesRead(int count) throws IOException {
      if (count >= 0) {
         this.bytesRead += count;
      } else if (this.expectedLength - (long)this.bytesRead > 0L) {
         StringBuilder message = HashCombiner.concat(this.expectedLength, "Failed to read all expected data, expected: ", ", but read: ");
         message.append(this.bytesRead);
         throw new IOException(message.toString());
      }

   }

   @Override
   public final synchronized int available() throws IOException {
      // Reports the larger of the bytes still expected and what the wrapped stream says it has,
      // e.g. 40 still expected and 10 buffered gives 40.
      return (int)Math.max(this.expectedLength - (long)this.bytesRead, (long)super.in.available());
   }

   @Override
   public final synchronized int read() throws IOException {
      int result = super.read();
      // Maps a single byte to a count of 1 and end of stream to -1, so onBytesRead treats both
      // read paths the same way.
      this.onBytesRead(result >= 0 ? 1 : -1);
      return result;
   }

   @Override
   public final int read(byte[] bytes) throws IOException {
      return this.read(bytes, 0, bytes.length);
   }

   @Override
   public final synchronized int read(byte[] bytes, int offset, int length) throws IOException {
      offset = super.read(bytes, offset, length);
      this.onBytesRead(offset);
      return offset;
   }
}
