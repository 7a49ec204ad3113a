package seek

/**
 * A timestamp search's answer: type 0 the target is found at offset, -1 the position
 * overestimates it, -2 underestimates it (with the timestamp found), -3 nothing found.
 */
class SeekResult(@JvmField val type: Int, @JvmField val timestampToUpdate: Long, @JvmField val bytePositionToUpdate: Long) {
    companion object {
        @JvmField
        val NOT_FOUND = SeekResult(-3, -9223372036854775807L, -1L)
    }
}
