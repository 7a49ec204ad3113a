// Stand-in: Guava's ImmutableList.Builder under the name R8 gave it in this build (e = add, h = build).
package J7;

public class C_2 {
    private final com.google.common.collect.ImmutableList.Builder<Object> builder;

    public C_2(int size) {
        this.builder = com.google.common.collect.ImmutableList.builderWithExpectedSize(size);
    }

    public C_2 e(Object item) {
        builder.add(item);
        return this;
    }

    public java.util.List<Object> h() {
        return builder.build();
    }
}
