package app.ads3

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Starts the startup loading tasks concurrently and waits for all of their results.
 * The check of variant 0 only runs when there are secondary bids.
 */
class AdStartupLauncher(
    private val manager: BiddingManager,
    private val context: Context,
) {
    /**
     * coroutineScope makes every task a child: if one throws, the others are cancelled and run
     * rethrows.
     */
    suspend fun run(): List<Any?> = coroutineScope {
        val jobs = mutableListOf<Deferred<Any?>>(
            async { StartupContextTask(manager, context).run() },
            async { StartupContextVariantTask(manager, context, 1).run() },
            async { PlatformStatusCheck(manager, 2).run() },
            async { PlatformStatusCheck(manager, 3).run() },
            async { PlatformStatusCheck(manager, 1).run() },
            async { StartupVariantTask(manager, 4).run() },
        )
        // Added last, so when present its result is the seventh element; otherwise the list has
        // six results.
        if (manager.secondaryBids.isNotEmpty()) {
            jobs += async { PlatformStatusCheck(manager, 0).run() }
        }
        // Results come back in start order, not completion order.
        jobs.awaitAll()
    }
}
