// Stand-in: media3's TrackOutput under the name R8 gave it in this build (b = format).
package v1;

public interface J_2 {
    void b(V0.q_2 format);
}
