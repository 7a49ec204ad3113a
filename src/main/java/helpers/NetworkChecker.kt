package helpers

/** The network check (app.common.NetworkUtils) under the name the web store screen imports. */
typealias NetworkChecker = app.common.NetworkUtils
