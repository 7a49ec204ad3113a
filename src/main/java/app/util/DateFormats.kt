package app.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date formats by pattern, in the default locale, one per pattern and thread (SimpleDateFormat is not
 * thread-safe).
 */
object DateFormats {
    private val formats = ThreadLocal.withInitial { HashMap<String, SimpleDateFormat>() }

    @JvmStatic
    fun get(pattern: String): SimpleDateFormat =
        formats.get()!!.getOrPut(pattern) { SimpleDateFormat(pattern, Locale.getDefault()) }

    @JvmStatic
    fun forPattern(pattern: String): SimpleDateFormat = get(pattern)

    @JvmStatic
    fun safeDateFormat(pattern: String): SimpleDateFormat = get(pattern)
}
