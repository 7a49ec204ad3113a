package util

/** Holds the shared character table that GalveZoBase's key pool (its default kind) reads before making its queue. */
object RecordDeleter {
    @JvmField
    val chars = CharArray(0)
}
