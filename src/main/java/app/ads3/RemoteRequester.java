package app.ads3;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.ads3.Task2;

public abstract class RemoteRequester {
    public static final Object clientLazy = Qa.j.a(Qa.k_2.SYNCHRONIZED, new Task2(17));

    /**
     * Fire-and-forget GET on the lazily built shared client. A null or empty url is ignored. The
     * response is handled by a new AdManager2 callback.
     */
    public static void fetchUrl(String url) {
        if (url == null || url.length() == 0) return;
        Db.B_2 requestBuilder = new Db.B_2(0);
        requestBuilder.G(url);
        requestBuilder.r("GET", null);
        t.K_2 request = requestBuilder.d();
        FirebasePerfOkHttpClient.enqueue(((Db.z_2) ((Qa.i_2) clientLazy).getValue()).a(request), new AdManager2());
    }
}
