package app.ads3;

/**
 * The rewarded units' entry factory, beside the banner, interstitial, native and splash ones
 * (ItemFactory, PreferenceKeyFactory, PreferenceFactory, PreferenceStringFactory): one entry per unit id.
 */
public final class DefaultHeadersBuilder extends androidx.datastore.preferences.protobuf.m_2 {
    public static final DefaultHeadersBuilder instance = new DefaultHeadersBuilder(4);
    public static final java.util.HashMap<String, Object> cache = instance.b;

    @Override
    public final AdCacheEntry b(String key) {
        return new AdCacheEntry(key, LockHolder.defaultLock, 3);
    }

    public DefaultHeadersBuilder(int i) {
        super(i);
    }
}
