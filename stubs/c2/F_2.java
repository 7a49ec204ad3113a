// Stand-in: media3's TrackIdGenerator under the name R8 gave it in this build (b, c = generate/check; c = track id, e = format id).
package c2;

public class F_2 {
    public int c;
    public Object e;

    public void b() {
    }

    public void c() {
    }
}
