/*
 * Immutable hash key whose identity is its id alone.
 */
package app.adapters;

public final class CacheKey {
    public final long id;
    public final String label;

    public CacheKey(long reserved, long id, String label, int extra, boolean flag) {
        this.id = id;
        this.label = label;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof CacheKey) {
            long otherId = ((CacheKey) o).id;
            if (this.id == otherId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.id);
    }
}
