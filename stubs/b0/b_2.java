// Stand-in: the layout solver's measure record under the name R8 gave it in this build.
package b0;

public class b_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public boolean h;
    public boolean i;
    public int j;
}
