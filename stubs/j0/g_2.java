// Stand-in: androidx.core's PaintCompat under the name R8 gave it in this build (a = hasGlyph).
package j0;

public final class g_2 {
    public static boolean a(android.graphics.Paint paint, String text) {
        return androidx.core.graphics.PaintCompat.hasGlyph(paint, text);
    }
}
