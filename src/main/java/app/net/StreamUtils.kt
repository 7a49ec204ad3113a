package app.net

import java.io.Closeable

/** Closes after a use block (kotlin.io closeFinally): a failure to close is added to the block's own failure. */
object StreamUtils {
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}
