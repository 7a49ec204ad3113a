/*
 * Suspends until the continuation handed to AdLoadCallbackWrapper is resumed; with no enabled bid
 * client or no request, that wrapper is invoked with false at once.
 */
package app.ads3

import app.ads.CallbackHub
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.suspendCoroutine
import admodel.AdInfo

suspend fun awaitAdBid(
    adManager: AdManager,
    request: admodel.AdInfo?,
    timeoutMillis: Double
): Boolean = suspendCoroutine<Boolean> { continuation ->

        val isDone = AtomicBoolean(false)

        val failure = AdLoadCallbackWrapper(isDone, continuation, 1)
        if (adManager.bidClient.enabled && request != null) {
            // A request with bidEnabled off is sent with timeout -1.0 instead of the given value.
            val actualTimeout = if (!request.bidEnabled) -1.0 else timeoutMillis
            adManager.bidClient.requestBid(request, actualTimeout, CallbackHub(adManager, failure, request)).start()
        } else {
            failure.invoke(false)
        }
    }
