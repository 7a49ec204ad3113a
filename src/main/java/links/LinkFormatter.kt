package links

import ads.Encoding

/** The form a creative's link takes in the creative events: encoded like their other fields. */
object LinkFormatter {
    @JvmStatic
    fun format(link: String): String = Encoding.encode(link.trim())
}
