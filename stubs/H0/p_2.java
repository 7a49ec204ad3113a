// Stand-in: the emoji library's processing callback under the name R8 gave it in this build (a: one match; b: the result).
package H0;

public interface p_2 {
    boolean a(CharSequence sequence, int start, int end, x_2 metadata);

    Object b();
}
