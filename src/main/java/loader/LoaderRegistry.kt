package loader

/** Glide's registry of model loaders (MultiModelLoaderFactory), which builds a loader for a model and data class. */
typealias LoaderRegistry = com.bumptech.glide.load.model.MultiModelLoaderFactory
