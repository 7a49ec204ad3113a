// Stand-in: the layout solver's widget container under the name R8 gave it in this build (children p0, graph r0, s0, Q).
package a0;

public class e_2 extends d_2 {
    public java.util.ArrayList<d_2> p0 = new java.util.ArrayList<>();
    public Graph r0 = new Graph();
    public int s0;

    public void Q() {
    }

    public static class Graph {
        public boolean b;
    }
}
