// Stand-in: androidx.core's ContentInfoCompat under the name R8 gave it in this build.
package s0;

public class f_2 {
    public p7.f_2 a;

    public f_2() {
    }

    public f_2(p7.f_2 compat) {
        this.a = compat;
    }
}
