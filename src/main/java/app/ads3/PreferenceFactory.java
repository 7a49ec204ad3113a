/*
 * Creates AdCacheEntry objects keyed by string, all sharing LockHolder.lock, through one static
 * instance whose map is exposed as cache.
 */
package app.ads3;

public final class PreferenceFactory extends androidx.datastore.preferences.protobuf.m_2 {
    public static final PreferenceFactory instance = new PreferenceFactory(3);
    public static final java.util.HashMap<String, Object> cache = instance.b;

    @Override
    public final AdCacheEntry b(String key) {
        return new AdCacheEntry(key, LockHolder.lock, 4);
    }

    public PreferenceFactory(int type) {
        super(type);
    }
}
