/*
 * Waits, then performs one step chosen by mode: mode 0 waits 10 seconds and reads the clc registry
 * entry, while any other mode waits 20 seconds and clears every MMKV key if the store holds any.
 */
package app.ads3

import kotlinx.coroutines.delay

class DelayedCleanupJob(
    private val mode: Int,
    private val payload: Any?
) {
    suspend fun run() {
        if (mode == 0) {
            delay(10000L)
            // The value is not used; the cast still fails for a non-String entry
            val clc = AdCacheRegistry.registry["clc"] as String?
        } else {
            delay(20000L)
            runCatching {
                try {
                    val store = MmkvHolder.getInstance()!!
                    val keys = store.allKeys()
                    if (!keys.isNullOrEmpty()) {
                        MmkvHolder.getInstance()!!.clearAll()
                    }
                } catch (e: Exception) { }
            }
        }
    }
}
