// Stand-in: media3's MimeTypes under the name R8 gave it in this build (m = normalizeMimeType).
package V0;

public final class G_2 {
    public static String m(String mimeType) {
        return androidx.media3.common.MimeTypes.normalizeMimeType(mimeType);
    }
}
