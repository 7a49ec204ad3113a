// Stand-in: Guava's ImmutableList under the name R8 gave it in this build (j = builderWithExpectedSize, l = copyOf).
package J7;

public final class G_2 {
    public static C_2 j(int size) {
        return new C_2(size);
    }

    public static java.util.List<Object> l(Object[] items) {
        return com.google.common.collect.ImmutableList.copyOf(items);
    }
}
