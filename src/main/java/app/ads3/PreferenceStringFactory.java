/*
 * Makes one AdCacheEntry per key through the b override, each with LockHolder's default lock.
 * DEFAULT_FACTORY is the shared instance.
 */
package app.ads3;

public final class PreferenceStringFactory extends androidx.datastore.preferences.protobuf.m_2 {
    public static final PreferenceStringFactory DEFAULT_FACTORY = new PreferenceStringFactory(5);
    public static final java.util.HashMap<String, Object> cache = DEFAULT_FACTORY.b;

    @Override
    public final AdCacheEntry b(String key) {
        return new AdCacheEntry(key, LockHolder.DEFAULT_LOCK, 1);
    }

    public PreferenceStringFactory(int i) {
        super(i);
    }
}
