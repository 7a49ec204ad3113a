// Stand-in: the listener type of Xiaomi's install-referrer library (not served), which the AppsFlyer SDK names; the
// library itself is absent, so the SDK finds no referrer client and never calls it.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
