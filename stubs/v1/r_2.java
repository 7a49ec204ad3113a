// Stand-in: media3's ExtractorsFactory under the name R8 gave it in this build (b = createExtractors).
package v1;

public interface r_2 {
    o_2[] b(android.net.Uri uri, java.util.Map<String, java.util.List<String>> headers);
}
