/*
 * Forwards every InputStream call to a BufferedStream delegate. read and skip also store any
 * IOException they hit in lastException before rethrowing it, so code holding the wrapper can
 * still see the failure after the exception has passed up the stack. delegate must be assigned
 * before any call, since each method dereferences it.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

import streams.BufferedStream;

public final class ExceptionCatchingInputStream extends InputStream {
   /**
    * Created empty with initial capacity 0; this class never adds to it or reads from it.
    */
   public static final ArrayDeque pool;
   public BufferedStream delegate;
   /**
    * Holds the most recent failure only. Nothing here clears it, so an exception from an earlier
    * call stays in place after later successful reads.
    */
   public IOException lastException;

   static {
      char[] chars = RecordDeleter.chars;
      pool = new ArrayDeque(0);
   }

   @Override
   public final int available() {
      return this.delegate.available();
   }

   @Override
   public final void close() throws IOException {
      this.delegate.close();
   }

   @Override
   public final void mark(int readLimit) {
      this.delegate.mark(readLimit);
   }

   @Override
   public final boolean markSupported() {
      // Dereferencing delegate makes this throw NullPointerException when no delegate is set, like
      // the other methods; otherwise marking is always reported as supported.
      this.delegate.getClass();
      return true;
   }

   @Override
   public final int read() throws IOException {
      try {
         int result = this.delegate.read();
         return result;
      } catch (IOException e) {
         // The exception is saved first and then rethrown unchanged, so callers still receive it
         // as well.
         this.lastException = e;
         throw e;
      }
   }

   @Override
   public final int read(byte[] bytes) throws IOException {
      try {
         int count = this.delegate.read(bytes);
         return count;
      } catch (IOException e) {
         this.lastException = e;
         throw e;
      }
   }

   @Override
   public final int read(byte[] bytes, int offset, int length) throws IOException {
      try {
         offset = this.delegate.read(bytes, offset, length);
         return offset;
      } catch (IOException e) {
         this.lastException = e;
         throw e;
      }
   }

   @Override
   public final synchronized void reset() {
      this.delegate.reset();
   }

   @Override
   public final long skip(long count) throws IOException {
      try {
         count = this.delegate.skip(count);
         return count;
      } catch (IOException e) {
         this.lastException = e;
         throw e;
      }
   }
}
