/*
 * Stand-in for Firebase Remote Config (not served by the registry). Only the members the program
 * calls (app.billing.RemoteConfig). There is no Firebase server here, so no remote value is ever
 * fetched: every key reads as Firebase's default for a missing string, the empty string.
 */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {
    /** Firebase's value for a key that has neither a remote nor a default value. */
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public String getString(String key) {
        return DEFAULT_VALUE_FOR_STRING;
    }
}
