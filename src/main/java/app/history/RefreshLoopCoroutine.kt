/*
 * Refreshes the banner every 20 seconds until cancelled, after an initial interval delay used only
 * when positive, with no banner pending and banners allowed.
 */
package app.history

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.runRefreshLoop(
    interval: Long,
    screen: NewsReaderActivity
) {

    if (interval > 0 && !screen.bannerPending && screen.bannerAllowed) {
        delay(interval)
    }

    while (isActive) {
        screen.refreshBanner(loading = false)
        delay(20000L)
    }
}
