package app.ads3

import com.google.firebase.messaging.r_2

/** The per-unit entry that the format's factory builds: the unit's bid session on the format's pool. */
class AdCacheEntry(key: String, pool: r_2, kind: Int) : ads.BidSession(key, pool, kind)
