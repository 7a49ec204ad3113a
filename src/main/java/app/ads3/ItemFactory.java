/*
 * Keeps one shared DEFAULT instance and exposes its map b as cache. b(key) builds a new
 * AdCacheEntry from the key, LockHolder.DEFAULT and 2.
 */
package app.ads3;

public final class ItemFactory extends androidx.datastore.preferences.protobuf.m_2 {
    public static final ItemFactory DEFAULT = new ItemFactory(1);
    public static final java.util.HashMap<String, Object> cache = DEFAULT.b;

    @Override
    public final AdCacheEntry b(String str) {
        return new AdCacheEntry(str, LockHolder.DEFAULT, 2);
    }

    public ItemFactory(int i) {
        super(i);
    }
}
