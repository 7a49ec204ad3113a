package ads

/** The interstitial's load checks, which hold a loaded ad until it is checked (InterstitialAd2.loadController). */
typealias AdCache = app.ads3.AdLoader
