package adbase

/** The ad adapters' base class. */
typealias BaseAd = app.ads3.AdAdapterBase
