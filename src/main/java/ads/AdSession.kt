package ads

/** A bid session as its listener receives it: the session and the ad it bids for. */
typealias AdSession = app.ads3.BidWrapper
