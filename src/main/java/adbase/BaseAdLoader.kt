package adbase

/** The ad loaders' base. */
typealias BaseAdLoader = app.ads3.AdAdapterBase
