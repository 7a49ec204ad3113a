// Stand-in: media3's Format.Builder under the name R8 gave it in this build (the fields the caption branch sets).
package V0;

public class p_2 {
    public String a;
    public String l;
    public String m;
    public int e;
    public int d;
    public int J;
    public int p;
}
