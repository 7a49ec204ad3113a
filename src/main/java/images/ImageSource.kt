package images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.load.ImageHeaderParser

/** An encoded image: its header's type and orientation, and the bitmap it decodes to. */
interface ImageSource {
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap?

    fun getImageOrientation(): Int

    fun getImageType(): ImageHeaderParser.ImageType

    fun stopGrowingBuffers()
}
