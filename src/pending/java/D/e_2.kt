package D

import java.util.Locale

/** Text helpers R8 merged into one class: M is the player library's locale-independent upper case (Util.toUpperInvariant). */
object e_2 {
    @JvmStatic
    fun M(text: String): String = text.uppercase(Locale.US)
}
