// Stand-in: a camera library session holder under the name R8 gave it in this build (y: its pending future).
package Q;

public class d_2 {
    public Object y;
}
