/*
 * Suspends the caller until the splash ad hands back its payload. getPayload receives a
 * CallbackHub that holds a fresh settled flag in primary and the continuation in secondary, and
 * the coroutine stays suspended until that continuation is resumed.
 */
package app.ads3

import app.adapters.CallbackHub
import com.tradplus.ads.open.splash.TPSplash
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the splash ad delivers its payload through the callback.
 */
class SplashPayloadLoader(
    val splash: TPSplash,
    val slotId: String,
    val bidToken: String,
) {
    suspend fun load(): Any? = suspendCancellableCoroutine { cont ->
        val settled = AtomicBoolean(false)
        splash.getPayload(CallbackHub().apply {
            primary = settled
            secondary = cont
        })
    }
}
