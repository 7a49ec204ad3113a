/*
 * Suspends until a send attempt resolves to true or false. It resolves false at once if the loader
 * is disabled, the ad is null, or sessionStore already holds sessionLimit sessions under storeKey
 * matching the ad's type and variant. Otherwise it starts loader.send, handing the same resume
 * callback to the Dispatcher.
 */
package app.ads3

import app.adapters.Dispatcher
import admodel.AdInfo
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.suspendCoroutine

suspend fun AdOwner.sendThrottled(ad: AdInfo?, delaySeconds: Double) = suspendCoroutine<Boolean> { cont ->
            val resumed = AtomicBoolean(false)

            val resume = AdLoadCallbackWrapper(resumed, cont, 0)

            if (!loader.enabled || ad == null) {
                resume(false)
                return@suspendCoroutine
            }

            val network = ad.type
            val currentCount = sessionStore.k(storeKey).count {
                it.adData.type == network && it.adData.variant == ad.variant
            }

            if (currentCount >= sessionLimit) {
                resume(false)
                return@suspendCoroutine
            }

            // When the ad does not use a delay, -1.0 is passed instead of delaySeconds.
            val delay = if (ad.useDelay) delaySeconds else -1.0
            loader.send(ad, delay, Dispatcher(this, resume, ad, 15)).start()
        }
