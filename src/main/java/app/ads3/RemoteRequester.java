/*
 * Sends a GET request without waiting for or reading its result, through one OkHttpClient created
 * on first use.
 */
package app.ads3;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.ads3.Task2;

public abstract class RemoteRequester {
    /**
     * Built once under a lock by Task2(17) and shared by every request.
     */
    public static final Object clientLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new Task2(17));

    public static void fetchUrl(String url) {
        // Null or empty URLs are ignored; a malformed one makes Request.Builder.url throw
        // IllegalArgumentException.
        if (url == null || url.length() == 0) return;
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("GET", null);
        okhttp3.Request request = requestBuilder.build();
        // The call runs asynchronously through Firebase Performance's OkHttp wrapper, with a new
        // AdManager2 as the callback.
        FirebasePerfOkHttpClient.enqueue(((okhttp3.OkHttpClient) ((kotlin.Lazy) clientLazy).getValue()).newCall(request), new AdManager2());
    }
}
