package surfaces

import android.view.Surface

/** A surface a processing node was handed, with the size it was made for. */
class ProvidedSurface(@JvmField val surface: Surface, @JvmField val width: Int, @JvmField val height: Int)
