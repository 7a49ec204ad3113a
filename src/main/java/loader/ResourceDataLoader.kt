package loader

import android.content.res.Resources

/** Loads a resource through the stream loader of its Uri. */
class ResourceDataLoader(@JvmField val resources: Resources, @JvmField val streamLoader: Any) : DataLoader
