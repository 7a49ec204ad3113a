// Stand-in: a media3 lambda under the name R8 gave it in this build (kind 23 names an extractor by its class).
package e1;

public class d_2 implements com.google.common.base.Function<Object, Object> {
    private final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    public Object apply(Object input) {
        return input.getClass().getSimpleName();
    }
}
