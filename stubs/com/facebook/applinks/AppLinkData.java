/*
 * Stand-in for the Facebook SDK's deferred app link lookup (com.facebook.android:facebook-applinks, not served).
 * The real call asks Facebook's servers whether the install came from an app-link ad; there is no such server
 * here, so the lookup answers that there is no deferred link (null), on a background thread as the SDK does.
 */
package com.facebook.applinks;

import android.content.Context;

public final class AppLinkData {
    private AppLinkData() {
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, String applicationId, CompletionHandler handler) {
        new Thread(() -> handler.onDeferredAppLinkDataFetched(null)).start();
    }
}
