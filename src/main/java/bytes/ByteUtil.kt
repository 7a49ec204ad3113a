package bytes

/** Big-endian reads from a byte array. */
object ByteUtil {
    /** The 32-bit big-endian value at position of data. */
    @JvmStatic
    fun peekInt(position: Int, data: ByteArray): Int =
        (data[position].toInt() and 255 shl 24) or (data[position + 1].toInt() and 255 shl 16) or
            (data[position + 2].toInt() and 255 shl 8) or (data[position + 3].toInt() and 255)
}
