package collect

/** Copies of lists. */
object ListCopier {
    @JvmStatic
    fun copyOf(source: List<*>?): List<*>? = source?.toList()
}
