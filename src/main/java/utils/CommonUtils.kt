package utils

import android.content.Context
import com.bumptech.glide.load.ImageHeaderParser
import com.google.android.material.resources.MaterialAttributes
import java.nio.ByteBuffer

/** Theme attribute and image header helpers. */
object CommonUtils {
    /** The resource id the theme's attribute points at; throws naming component when it is unset. */
    @JvmStatic
    fun resolveAttribute(context: Context, attribute: Int, component: String?): Int =
        MaterialAttributes.resolveOrThrow(context, attribute, component ?: "")

    /** The image type the first parser that knows it finds in the buffer. */
    @JvmStatic
    fun getImageType(parsers: List<*>, buffer: ByteBuffer?): ImageHeaderParser.ImageType {
        if (buffer == null) return ImageHeaderParser.ImageType.UNKNOWN
        for (parser in parsers) {
            val type = (parser as ImageHeaderParser).getType(buffer)
            buffer.position(0)
            if (type != ImageHeaderParser.ImageType.UNKNOWN) return type
        }
        return ImageHeaderParser.ImageType.UNKNOWN
    }
}
