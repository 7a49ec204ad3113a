package loader

/** Where a built response reads its data from. */
interface DataSource
