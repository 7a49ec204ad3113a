package u9

import android.graphics.Bitmap
import android.media.Image
import com.google.mlkit.vision.common.InputImage

/** ML Kit's input image (R8 name) as the frame task (CallbackTask kind 0) builds it: from a decoded picture or a camera image. */
class a_2 private constructor(@JvmField val image: InputImage) {
    constructor(bitmap: Bitmap) : this(InputImage.fromBitmap(bitmap, 0))

    constructor(media: Image, width: Int, height: Int, rotation: Int) : this(InputImage.fromMediaImage(media, rotation))

    companion object {
        /** c: a rotation must be 0, 90, 180 or 270 degrees. */
        @JvmStatic
        fun c(rotation: Int) = require(rotation % 90 == 0 && rotation in 0..270) { "Invalid rotation. Only 0, 90, 180, 270 are supported currently." }
    }
}
