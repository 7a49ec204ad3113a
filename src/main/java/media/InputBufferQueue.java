package media;

import android.os.Bundle;

import decoder.CryptoData;

/** Queues a media codec's input buffers (plain and encrypted) and its parameters. */
public interface InputBufferQueue {
    void start();

    void enqueueBuffer(int index, int size, int flags, long presentationTimeUs);

    void enqueueSecureBuffer(int index, CryptoData cryptoData, long presentationTimeUs, int flags);

    void applyParameters(Bundle bundle);

    void flush();

    void shutdown();

    void awaitQueued();
}
