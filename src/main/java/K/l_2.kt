package K

/** A closeable resource (DispatchTask kind 12). */
class l_2 : java.io.Closeable {
    override fun close() {
    }
}
