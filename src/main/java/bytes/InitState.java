package bytes;

import java.util.Arrays;

/** A byte array read from a position up to a limit, big-endian (like media3's ParsableByteArray). */
public final class InitState {
    public byte[] data;
    public int position;
    public int limit;

    public InitState(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    /** Makes the array at least size long, keeping its bytes. */
    public void ensureCapacity(int size) {
        if (size > data.length) {
            data = Arrays.copyOf(data, size);
        }
    }

    public int readUnsignedInt24() {
        int value = (data[position] & 0xFF) << 16 | (data[position + 1] & 0xFF) << 8 | (data[position + 2] & 0xFF);
        position += 3;
        return value;
    }

    /** Four bytes as an int: an MPEG audio frame header's sync word and fields. */
    public int readSyncWord() {
        int value = (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16 | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
        position += 4;
        return value;
    }

    /** A 28-bit synchsafe integer (ID3): the low 7 bits of four bytes. */
    public int readSynchSafeInt() {
        int b1 = data[position] & 0x7F;
        int b2 = data[position + 1] & 0x7F;
        int b3 = data[position + 2] & 0x7F;
        int b4 = data[position + 3] & 0x7F;
        position += 4;
        return (b1 << 21) | (b2 << 14) | (b3 << 7) | b4;
    }
}
