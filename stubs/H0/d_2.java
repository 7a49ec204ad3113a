// Stand-in: the emoji library's glyph checker under the name R8 gave it in this build (a: the paint; b: the shared string builder).
package H0;

public class d_2 {
    public static final ThreadLocal<StringBuilder> b = new ThreadLocal<>();
    public android.text.TextPaint a = new android.text.TextPaint();
}
