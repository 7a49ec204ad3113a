package ads

/** The TopOn interstitial adapter (app.ads3.InterstitialAd2), which sets MultiAdapter as its ad's listener. */
typealias InterstitialAdapter = app.ads3.InterstitialAd2
