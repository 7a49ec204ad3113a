/*
 * Gives each holder the ReentrantLock registered for its file name, creating that lock on first
 * use while holding the companion's monitor, and builds a CallbackHub for that name only when
 * shared is true.
 */
package app.filelock

import app.ads.CallbackHub
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

internal class FileLockHolder(filename: String, shared: Boolean) {
    val lock: ReentrantLock
    val store: CallbackHub?

    companion object {
        private val locks = LinkedHashMap<String, ReentrantLock>()
    }

    init {
        // One lock per file name, shared by every holder of that file
        lock = synchronized(Companion) {
            locks.getOrPut(filename) {
                ReentrantLock()
            }
        }
        store = if (shared) {
            CallbackHub(filename)
        } else {
            null
        }
    }
}
