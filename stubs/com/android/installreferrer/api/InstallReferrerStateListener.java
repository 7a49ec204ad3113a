// Stand-in: Play Install Referrer's listener (com.android.installreferrer, not served here); only its two callbacks.
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
