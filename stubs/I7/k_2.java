// Stand-in: Guava's Joiner under the name R8 gave it in this build (b = join).
package I7;

public class k_2 {
    private final com.google.common.base.Joiner joiner;

    public k_2(String separator) {
        this.joiner = com.google.common.base.Joiner.on(separator);
    }

    public String b(Iterable<?> parts) {
        return joiner.join(parts);
    }
}
