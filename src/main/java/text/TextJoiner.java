package text;

/** Two strings joined, as the stores build their keys. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
