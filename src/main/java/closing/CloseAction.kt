package closing

/** A close that waits until no block is running. */
fun interface CloseAction {
    fun close()
}
