package app.ads

import java.util.ArrayDeque

/** Kind 3: the write locks let go of, kept (at most 10) for reuse. */
class LockPool(private val kind: Int) {
    @JvmField
    val items = ArrayDeque<Any?>()
}
