package streams;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bitmap decoder's buffered source stream (Glide's RecyclableBufferedInputStream) as the merged
 * app.io.ExceptionCatchingInputStream names it: its available and reset are called without a checked
 * IOException, so they pass one on unchecked.
 */
public class BufferedStream extends BufferedInputStream {
    public BufferedStream(InputStream in) {
        super(in);
    }

    @Override
    public synchronized int available() {
        try {
            return super.available();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public synchronized void reset() {
        try {
            super.reset();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
