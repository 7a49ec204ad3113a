package loader

/** Loads a Uri through the fetcher its factory opens. */
class UriDataLoader(@JvmField val factory: UriFetcherFactory) : DataLoader
