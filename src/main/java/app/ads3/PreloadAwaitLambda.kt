package app.ads3

import com.google.android.gms.ads.preload.PreloadCallbackV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation

/**
 * Waits, up to the manager's timeout, until the unit's preload holds an ad, then tells the
 * callback on the main thread that the preload (named by [preloadId]) is ready.
 */
class PreloadAwaitLambda(
    private val manager: PreloadManager,
    private val adUnitId: String,
    private val preloadId: String,
    private val callback: PreloadCallbackV2,
    completion: Continuation<*>?,
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
        val ready = withTimeoutOrNull(manager.timeoutMillis) {
            while (!manager.isPreloaded(adUnitId)) delay(100L)
            true
        } ?: false
        if (ready) {
            withContext(Dispatchers.Main) { callback.onAdPreloaded(preloadId, null) }
        }
    }
}
