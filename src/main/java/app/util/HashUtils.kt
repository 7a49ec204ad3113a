package app.util

/** The hash a sniffed video's file is named by. */
object HashUtils
{
	@JvmStatic
	fun hash(text: String): Int = text.hashCode()
}
