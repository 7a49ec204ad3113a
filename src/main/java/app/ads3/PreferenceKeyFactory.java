/*
 * Creates AdCacheEntry objects keyed by string through the overridden b, each built with
 * AnalyticsConfig.lock. One shared DEFAULT instance is made with 2, and cache points at its b map.
 */
package app.ads3;

public final class PreferenceKeyFactory extends androidx.datastore.preferences.protobuf.m_2 {
    public static final PreferenceKeyFactory DEFAULT = new PreferenceKeyFactory(2);
    public static final java.util.HashMap<String, Object> cache = DEFAULT.b;

    @Override
    public AdCacheEntry b(String key) {
        return new AdCacheEntry(key, AnalyticsConfig.lock, 3);
    }

    public PreferenceKeyFactory(int i) {
        super(i);
    }
}
