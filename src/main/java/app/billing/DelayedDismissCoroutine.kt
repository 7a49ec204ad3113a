/*
 * Suspends for delayMs, then refreshes purchases, passing logEnabled as isRenew.
 */
package app.billing

import kotlinx.coroutines.delay

class DelayedDismissCoroutine(val delayMs: Long, val logEnabled: Boolean) {
    suspend fun dismiss() {
        delay(delayMs)
        LaunchHelper.refreshPurchases(isRenew = logEnabled)
    }
}
