// Stand-in: a media3 callback holder under the name R8 gave it in this build.
package T1;

public class h_2 {
    public h_2(Object owner, int kind) {
    }
}
