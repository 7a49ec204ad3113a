// Stand-in: media3's ParsableByteArray under the name R8 gave it in this build (a = bytesLeft, n = readInt, A = readUnsignedByte).
package Y0;

public class s_2 {
    public final androidx.media3.common.util.ParsableByteArray w = new androidx.media3.common.util.ParsableByteArray();

    public int a() {
        return w.bytesLeft();
    }

    public int n() {
        return w.readInt();
    }

    public int A() {
        return w.readUnsignedByte();
    }
}
