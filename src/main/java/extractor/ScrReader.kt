package extractor

import androidx.media3.common.util.ParsableByteArray

/**
 * Reads the system clock reference of an MPEG-PS pack header at the reader's position (as media3's
 * package-private PsDurationReader does); the position stays. Unset time when the header is short or
 * its marker bits are wrong.
 */
object ScrReader {
    @JvmStatic
    fun readScrValue(packet: ParsableByteArray): Long {
        val start = packet.position
        if (packet.bytesLeft() < 9) return -9223372036854775807L
        val b = ByteArray(9)
        packet.readBytes(b, 0, b.size)
        packet.position = start
        val i = IntArray(9) { b[it].toInt() and 0xFF }
        if (i[0] and 0xC4 != 0x44 || i[2] and 0x04 != 0x04 || i[4] and 0x04 != 0x04 || i[5] and 0x01 != 0x01 || i[8] and 0x03 != 0x03) {
            return -9223372036854775807L
        }
        return ((i[0] and 0x38).toLong() shr 3 shl 30) or ((i[0] and 0x03).toLong() shl 28) or (i[1].toLong() shl 20) or
            ((i[2] and 0xF8).toLong() shr 3 shl 15) or ((i[2] and 0x03).toLong() shl 13) or (i[3].toLong() shl 5) or
            ((i[4] and 0xF8).toLong() shr 3)
    }
}
