/*
 * Builds a table that maps AdPlatform ordinals to case numbers: ordinal 0 maps to 1, 1 to 2, 3 to
 * 3, and 2 to 4. Every other slot stays 0.
 */
package app.ads3;

// Ordinal-to-case table used by switches over AdPlatform.
public abstract class PlatformMapping {
    public static final int[] $SwitchMap$app$ads3$AdPlatform;

    static {
        // The array has one slot per AdPlatform constant, so every ordinal can index it.
        int[] mapping = new int[AdPlatform.values().length];
        try {
            AdPlatform platform = AdPlatform.PLATFORM_ADMOB;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AdPlatform platform = AdPlatform.PLATFORM_ADMOB;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AdPlatform platform = AdPlatform.PLATFORM_ADMOB;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AdPlatform platform = AdPlatform.PLATFORM_ADMOB;
            mapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ads3$AdPlatform = mapping;
    }
}
