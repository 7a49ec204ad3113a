// Stand-in: the layout solver's widget under the name R8 gave it in this build (the fields and setters the measuring branch uses).
package a0;

public class d_2 {
    public int[] o0 = new int[2];
    public int[] t = new int[2];
    public float V;
    public boolean E;
    public int Z;
    public int a0_3;
    public int b0_3;

    public int o() {
        return 0;
    }

    public int i() {
        return 0;
    }

    public void K(int width) {
    }

    public void H(int height) {
    }
}
