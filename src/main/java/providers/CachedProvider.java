/*
 * Memoizes an InstanceProvider: the first provide() asks the wrapped source once, and later calls
 * return the kept instance.
 */
package providers;

import inject.InstanceProvider;

/** A provider that asks the one it wraps once and keeps the instance (a double-checked lazy provider). */
public final class CachedProvider implements InstanceProvider {
    private static final Object UNSET = new Object();
    private final InstanceProvider source;
    private volatile Object instance = UNSET;

    private CachedProvider(InstanceProvider source) {
        this.source = source;
    }

    /**
     * A provider that is already cached is returned as it is rather than wrapped twice.
     */
    public static CachedProvider wrap(InstanceProvider source) {
        return source instanceof CachedProvider ? (CachedProvider) source : new CachedProvider(source);
    }

    @Override
    public Object provide() {
        Object result = instance;
        // UNSET rather than null marks the empty state, so a null result is kept too; checking
        // again under the lock lets only one thread ask the source.
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = source.provide();
                    instance = result;
                }
            }
        }
        return result;
    }
}
