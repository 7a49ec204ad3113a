package app.io;

/**
 * The image loader's small helpers that R8 merged under this name (Glide's Util): the hex digits its keys
 * are written with, and the null-safe equality the cache keys compare with.
 */
public final class RecordDeleter {
    public static final char[] chars = "0123456789abcdef".toCharArray();

    private RecordDeleter() {
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
