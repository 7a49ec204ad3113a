package seek

/** Searches a stream's bytes for the position of a timestamp. */
interface TimestampSearcher {
    fun seekPosition(traversal: ReadPosition, timestampUs: Long): SeekResult

    /** The seek is over: the search buffer is let go. */
    fun writeEndMarker() {}

    fun onCancel() {}
}
