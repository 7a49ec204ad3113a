// Stand-in: media3's Assertions under the name R8 gave it in this build (o = checkArgument with a message, v = checkState).
package E2;

public final class p_2 {
    public static void o(boolean expression, String template, Object arg) {
        com.google.common.base.Preconditions.checkArgument(expression, template, arg);
    }

    public static void v(boolean expression) {
        androidx.media3.common.util.Assertions.checkState(expression);
    }
}
