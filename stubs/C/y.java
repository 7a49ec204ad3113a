// Stand-in: a camera library request processor under the name R8 gave it in this build (d: hand back a pending request).
package C;

public class y {
    public void d(l_2 request) {
    }
}
