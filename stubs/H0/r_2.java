// Stand-in: the emoji library's matching state machine under the name R8 gave it in this build (fields and steps the branch reads).
package H0;

public class r_2 {
    public int a = 1;
    public u_2 c;
    public u_2 d;
    public int e;
    public int f;
    private final u_2 root;

    public r_2(u_2 root) {
        this.root = root;
        this.c = root;
    }

    public void a() {
        this.a = 1;
        this.c = root;
        this.f = 0;
    }

    public boolean b() {
        return false;
    }
}
