package app.ads3;

import android.content.Context;

/** The application's context as the ad back end reads it: null before AppContextHolder is started. */
public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        return AppContextHolder.getAppContext();
    }
}
