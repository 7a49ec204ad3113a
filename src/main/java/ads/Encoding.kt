package ads

import android.util.Base64

/** The text encoding of the creative events' fields: Base64 of the UTF-8 bytes, no line breaks. */
object Encoding {
    @JvmStatic
    fun encode(text: String?): String =
        if (text == null) "" else Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
