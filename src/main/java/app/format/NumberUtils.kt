package app.format

import java.util.Locale

object NumberUtils {
    /** A byte count in the largest unit that keeps it at 1 or more, one decimal: 1536 gives "1.5KB". */
    @JvmStatic
    fun round(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "${bytes}B" else String.format(Locale.US, "%.1f%s", value, units[unit])
    }
}
