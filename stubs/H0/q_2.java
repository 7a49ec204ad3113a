// Stand-in: the emoji library's exclusion-marking callback under the name R8 gave it in this build.
package H0;

public class q_2 implements p_2 {
    public final String a;
    public final boolean c;

    public q_2(String text, boolean flag) {
        this.a = text;
        this.c = flag;
    }

    public boolean a(CharSequence sequence, int start, int end, x_2 metadata) {
        return false;
    }

    public Object b() {
        return this;
    }
}
