/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see ../StandInAd.java). */
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.StandInAd;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** One preloader's buffers: each preload id keeps bufferSize ads, refilled after each poll. */
public final class StandInPreloader<T extends StandInAd> {
    private final Function<String, T> factory;
    private final Map<String, ArrayDeque<T>> buffers = new HashMap<>();
    private final Map<String, PreloadConfiguration> configurations = new HashMap<>();
    private final Map<String, PreloadCallbackV2> callbacks = new HashMap<>();

    public StandInPreloader(Function<String, T> factory) {
        this.factory = factory;
    }

    public synchronized boolean start(String preloadId, PreloadConfiguration configuration, PreloadCallbackV2 callback) {
        if (configurations.containsKey(preloadId)) {
            return false;
        }
        configurations.put(preloadId, configuration);
        callbacks.put(preloadId, callback);
        buffers.put(preloadId, new ArrayDeque<>());
        fill(preloadId);
        return true;
    }

    public synchronized boolean isAdAvailable(String preloadId) {
        ArrayDeque<T> buffer = buffers.get(preloadId);
        return buffer != null && !buffer.isEmpty();
    }

    public synchronized int getNumAdsAvailable(String preloadId) {
        ArrayDeque<T> buffer = buffers.get(preloadId);
        return buffer == null ? 0 : buffer.size();
    }

    public synchronized T pollAd(String preloadId) {
        ArrayDeque<T> buffer = buffers.get(preloadId);
        T ad = buffer == null ? null : buffer.poll();
        if (ad != null) {
            if (buffer.isEmpty()) {
                PreloadCallbackV2 callback = callbacks.get(preloadId);
                if (callback != null) callback.onAdsExhausted(preloadId);
            }
            fill(preloadId);
        }
        return ad;
    }

    /**
     * Fills synchronously on the caller's thread and never calls onAdFailedToPreload, unlike the
     * SDK, whose network loads can fail.
     */
    private void fill(String preloadId) {
        PreloadConfiguration configuration = configurations.get(preloadId);
        ArrayDeque<T> buffer = buffers.get(preloadId);
        PreloadCallbackV2 callback = callbacks.get(preloadId);
        while (buffer.size() < configuration.getBufferSize()) {
            T ad = factory.apply(configuration.getAdUnitId());
            buffer.add(ad);
            if (callback != null) callback.onAdPreloaded(preloadId, ad.getResponseInfo());
        }
    }
}
