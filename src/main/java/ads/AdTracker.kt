package ads

/** What an interstitial reports its bids and shown prices to (InterstitialAd2.reporter). */
typealias AdTracker = app.ads3.BiddingReporter
