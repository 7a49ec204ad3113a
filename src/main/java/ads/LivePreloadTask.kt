/*
 * Waits 55 seconds, then asks AdController for a daytime live preload.
 */
package ads

import kotlinx.coroutines.delay

class LivePreloadTask {
  suspend fun run() {
    delay(55000L)
    AdController.preloadInDaytime("liveToPreloadedAdvertising")
  }
}
