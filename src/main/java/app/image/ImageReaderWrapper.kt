package app.image

import android.media.ImageReader

/** An image reader as the camera code hands it on. */
class ImageReaderWrapper(val reader: ImageReader)
