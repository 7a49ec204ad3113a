package loader

/** A loader a factory creates for a data source. */
interface DataLoader
