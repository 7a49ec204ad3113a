package extractor;

import java.io.IOException;

/** An extractor's input that can be read ahead (peeked) without being consumed; peekPosition is how far. */
public abstract class PeekableInput {
    public int peekPosition;

    public abstract boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    public abstract boolean advancePeek(int length, boolean allowEndOfInput) throws IOException;
}
