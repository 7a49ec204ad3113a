package app.browser.util

/** Kotlin's own checks and string building as the Java callers name them (Intrinsics). */
object StringUtils {
    /** The value must not be null (checkNotNull). */
    @JvmStatic
    fun validate(value: Any?) {
        checkNotNull(value)
    }

    /** The text followed by the value's text (stringPlus). */
    @JvmStatic
    fun concat(text: String?, value: Any?): String = text + value

    /** The builder's text with the value and the closing character appended. */
    @JvmStatic
    fun appendClosing(builder: StringBuilder, value: Any?, closing: Char): String =
        builder.append(value).append(closing).toString()
}
