package mediaio

/** A byte array read from a position up to a limit (media3's ParsableByteArray). */
typealias ByteReader = androidx.media3.common.util.ParsableByteArray
