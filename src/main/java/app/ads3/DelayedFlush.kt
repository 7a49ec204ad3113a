package app.ads3

import kotlinx.coroutines.delay
import admodel.AdInfo

// Waits five seconds, then flushes unless the record was already marked as deleted
suspend fun ConfigManager.flushAfterDelay(cacheManager: RecordDeleter, id: String, adData: AdInfo) {
    delay(5000L)
    // getAndSet claims the record, so only one path ever flushes it.
    if (!cacheManager.deleted.getAndSet(true)) {
        ConfigManager.flush(this, adData, id)
    }
}
