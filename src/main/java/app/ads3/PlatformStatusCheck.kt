package app.ads3

import kotlinx.coroutines.delay

/**
 * Loads the first pending bid of one bucket unless a matching ad is already cached.
 * The variant selects the bucket and the cache check.
 */
class PlatformStatusCheck(
    private val manager: BiddingManager,
    private val variant: Int,
) {
    suspend fun run(): Any? {
        // Variant 0 uses secondary bids, 1 uses fill bids, 2 uses reward bids, and any other value
        // uses native bids.
        val bucket = when (variant) {
            0 -> manager.secondaryBids
            1 -> manager.fillBids
            2 -> manager.rewardBids
            else -> manager.nativeBids
        }
        val qualifying = bucket.firstOrNull() ?: return null
        // When any bids exist, waits 3 seconds before checking the cache.
        if (manager.hasBids) delay(3000)
        val cached = manager.bidCache.getCachedBids(manager.placementId)
        val exists = if (variant == 0) {
            cached.any { it.adData.platformId == 40 }
        } else {
            cached.count { ad -> matches(ad.adData, variant) } > 0
        }
        // Variant 0 returns Unit even after loading; other variants return the load result. Unit
        // also means a matching ad was already cached, and null means the bucket was empty.
        if (!exists) {
            val result = manager.loadBid(qualifying)
            if (variant != 0) return result
        }
        return Unit
    }

    /** Whether a cached ad counts as already present for the given variant. */
    private fun matches(ad: AdInfo, v: Int): Boolean = when (v) {
        1 -> ad.platformId == 6 && !ad.isExpired()
        2 -> ad.platformId == 26 && ad.isBidding
        else -> ad.platformId == 22 && ad.isBidding
    }
}
