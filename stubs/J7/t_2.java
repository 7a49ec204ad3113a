// Stand-in: Guava's Lists under the name R8 gave it in this build (l = transform).
package J7;

public final class t_2 {
    @SuppressWarnings("unchecked")
    public static java.util.List<Object> l(java.util.List<Object> list, Object function) {
        return com.google.common.collect.Lists.transform(list, (com.google.common.base.Function<Object, Object>) function);
    }
}
