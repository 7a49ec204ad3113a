package app.image

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** The transformation a tall item image gets when it fills the picture view: a center crop. */
class ImageTransform : CenterCrop()
