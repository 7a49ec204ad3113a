/*
 * Waits eight seconds, then asks the ad controller to preload a native ad.
 */
package app.callbacks

import ads.AdController

suspend fun runDelayedAd() {
    kotlinx.coroutines.delay(8000L)
    AdController.preloadNative()
}
