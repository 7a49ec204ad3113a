/*
 * Stand-in for Firebase Performance Monitoring's URLConnection instrumentation (firebase-perf; not
 * served here). It traces nothing: instrument hands the connection back as it is.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
