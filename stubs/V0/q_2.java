// Stand-in: media3's Format under the name R8 gave it in this build (n = sample MIME type, e, d, K, q).
package V0;

public class q_2 {
    public String n;
    public int e;
    public int d;
    public int K;
    public int q;

    public q_2(p_2 builder) {
        this.n = builder.m;
        this.e = builder.e;
        this.d = builder.d;
        this.K = builder.J;
        this.q = builder.p;
    }
}
