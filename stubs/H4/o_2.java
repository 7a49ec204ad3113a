// Stand-in: media3's SEI message queue under the name R8 gave it in this build (e = set max size, a = add).
package H4;

public class o_2 {
    public o_2(T1.h_2 consumer) {
    }

    public void e(int size) {
    }

    public void a(long timeUs, Y0.s_2 buffer) {
    }
}
