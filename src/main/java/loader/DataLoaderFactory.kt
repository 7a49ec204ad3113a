package loader

/** Creates a loader from the registry. */
interface DataLoaderFactory
{
	fun createLoader(factory: LoaderRegistry): DataLoader
}
