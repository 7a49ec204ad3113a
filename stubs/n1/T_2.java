// Stand-in: media3's UnrecognizedInputFormatException under the name R8 gave it in this build.
package n1;

public class T_2 extends java.io.IOException {
    public final java.util.List<?> a;

    public T_2(String message, java.util.List<?> failures) {
        super(message);
        this.a = failures;
    }
}
