package app.storage

import ads.AdController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Checks AdController every 500 ms for up to six checks (about 3 s), calling onAdLoaded on Main at
 * the first hit, otherwise onAdTimeout on Main.
 */
suspend fun pollingCoroutine() {
    val range1 = 0 until 3000 step 500
    var hasAd = false
    for (i in range1) {
        if (AdController.hasLoadedAd()) {
            withContext(Dispatchers.Main) { onAdLoaded() }
            hasAd = true
        }
        delay(500L)
        if (hasAd) break
    }

    if (!hasAd) {
        withContext(Dispatchers.Main) { onAdTimeout() }
    }
}
