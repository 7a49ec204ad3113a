package parsing

import com.bumptech.glide.load.ImageHeaderParser

/** Reads an image's type and orientation from its header: Glide's ImageHeaderParser. */
typealias ImageHeaderReader = ImageHeaderParser
