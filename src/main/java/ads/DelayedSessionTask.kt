/*
 * Suspends eight seconds, then asks AdController to load the given session.
 */
package ads

import kotlinx.coroutines.delay

class DelayedSessionTask(private val session: AdType) {
  suspend fun run() {
    delay(8000L)
    AdController.load(session)
  }
}
