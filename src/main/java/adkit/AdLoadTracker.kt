package adkit

import java.util.Collections

/** The keys of the loads that are running; release lets one go. */
object AdLoadTracker {
    @JvmField
    val running: MutableSet<String> = Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun release(key: String) {
        running.remove(key)
    }

    /** The load of the key failed: it is no longer running. */
    @JvmStatic
    fun onLoadFailed(key: String) = release(key)
}
