package app.model

import java.io.Reader

/** The whole text of a reader (kotlin.io readText). */
object ReaderUtils {
    @JvmStatic
    fun readText(reader: Reader): String = reader.readText()
}
