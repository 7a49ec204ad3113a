package ads

/** The ad session's listener, which GalveZoBase imports under this package. */
typealias SessionListener = app.ads3.SessionListener
