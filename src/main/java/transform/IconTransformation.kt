package transform

import com.bumptech.glide.load.resource.bitmap.FitCenter

/** How a search engine's icon is drawn in its slot: whole, scaled to fit. */
class IconTransformation : FitCenter()
