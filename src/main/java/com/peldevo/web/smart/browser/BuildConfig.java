package com.peldevo.web.smart.browser;

/**
 * The build's constants, which the Android build generates from its build type. This build has no
 * such step, so they stand here with the release build's values: the toolbar notification is
 * rebuilt at most when needed (THROTTLE_NOTIFY), and the debug screen's deep links are empty
 * (an empty link makes its button do nothing).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.peldevo.web.smart.browser";
    public static final boolean THROTTLE_NOTIFY = true;
    public static final String DAPPLINK_NEWS = "";
    public static final String DAPPLINK_CLEAN = "";
    public static final String DAPPLINK_TASK = "";
    public static final String DAPPLINK_DOWNLOAD = "";
    public static final String DAPPLINK_WEATHER = "";
    public static final String DAPPLINK_VIRUS = "";
}
