/*
 * Lazily opens one shared MMKV store. Double-checked locking on a volatile field means only the
 * first caller that sees null enters the synchronized block. That caller initializes MMKV once
 * from AdCacheUpdater.appContext and then opens the store under a fixed ID. Later calls return the
 * stored instance without locking.
 */
package app.ads3;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MmkvHolder {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it outside
     * the lock.
     */
    public static volatile MMKV instance;
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static MMKV getInstance() {
        if (MmkvHolder.instance == null) {
            synchronized (MmkvHolder.class) {
                if (MmkvHolder.instance == null) {
                    AtomicBoolean init = MmkvHolder.initialized;
                    if (!init.get()) {
                        Context ctx = AdCacheUpdater.appContext;
                        // With a null appContext, initialize is skipped and the flag stays false,
                        // yet the store is still requested below.
                        if (ctx != null && init.compareAndSet(false, true)) {
                            try {
                                MMKV.initialize(ctx);
                            } catch (Throwable error) {
                                // allow a later retry
                                init.set(false);
                            }
                        }
                    }
                    // Reached whether or not initialize succeeded, and the result is kept for
                    // every later call.
                    MmkvHolder.instance = MMKV.mmkvWithID("9CnHI9oXPB2TI5LpnRnq");
                }
            }
        }
        return MmkvHolder.instance;
    }

}
