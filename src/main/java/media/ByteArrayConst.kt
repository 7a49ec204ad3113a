package media

/** Shared byte array constants. */
object ByteArrayConst {
    @JvmField
    val EMPTY = ByteArray(0)
}
