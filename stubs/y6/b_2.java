// Stand-in: a progress listener under the name R8 gave it in this build (progress is v).
package y6;

public interface b_2 {
    void v(float progress);
}
