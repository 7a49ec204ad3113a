package media

/** A source of entries that may be empty. */
interface ValueSource {
    fun getEntries(): List<*>

    fun isEmpty(): Boolean
}
