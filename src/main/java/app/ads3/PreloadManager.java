/*
 * Starts a Google preload once per ad unit, then launches a coroutine that awaits that unit for
 * each caller. Subclasses supply how a preload starts and how readiness is checked. preloadedIds,
 * guarded by the instance lock, records units whose start call returned without throwing.
 */
package app.ads3;

import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;

import java.util.ArrayList;

import common.AppScope;
import coroutines.CoroutineLauncher;

public abstract class PreloadManager {
    public final ArrayList preloadedIds = new ArrayList<>();
    public final long timeoutMillis;

    public PreloadManager() {
        // 15000 ms, that is 15 seconds.
        timeoutMillis = 15000L;
    }

    public abstract boolean isPreloaded(String adUnitId);

    public abstract boolean startPreload(String adUnitId, PreloadConfiguration configuration, PreloadListener listener);

    public final void preload(String adType, String adUnitId, PreloadCallbackV2 callback) {
        synchronized (this) {
            if (!this.preloadedIds.contains(adUnitId)) {
                try {
                    startPreload(adUnitId, new PreloadConfiguration.Builder(adUnitId).setBufferSize(3).build(), new PreloadListener());
                    // The id is recorded only after startPreload returns; if it throws, the
                    // exception is dropped and a later call tries that unit again.
                    this.preloadedIds.add(adUnitId);
                } catch (Exception unused) {
                }
            }
        }
        // The await coroutine is launched on every call, outside the lock, whether or not this
        // call started the preload.
        CoroutineLauncher.launch(AppScope.INSTANCE, null, null, new PreloadAwaitLambda(this, adUnitId, adType, callback, null), 3);
    }

    /** A load for the request: the unit's preload, whose outcome goes to the callback. */
    public final void load(String requestId, String adUnitId, PreloadCallbackV2 callback) {
        preload(requestId, adUnitId, callback);
    }
}
