/*
 * Starts one async job per bid that has no cached session for the placement, then waits for all of
 * them and returns their results in the order of the bids. Both functions read the bid lists,
 * cache and placement from the biddingInfo argument, not from the receiver, and run their jobs in
 * the scope passed as collector.
 */
package app.ads3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.jvm.internal.Ref
import admodel.AdInfo

suspend fun BiddingManager.collectFilteredBids(collector: CoroutineScope, biddingInfo: BiddingManager): List<*> {
    val uncachedBids: List<AdInfo> = biddingInfo.filteredBids.filter { adInfo ->
        biddingInfo.bidCache.getSessions(biddingInfo.placementId).firstOrNull { it.adData.id == adInfo.id } == null
    }

    return uncachedBids.map { adInfo ->
        collector.async(qb.Q_2.c + qb.y0_2.u) { ItemRecommendBinding(biddingInfo, adInfo) }
    }.awaitAll()
}
suspend fun BiddingManager.collectPriorityBids(collector: CoroutineScope, biddingInfo: BiddingManager): List<*> {
    // Starts at true and is shared by every job started in this call.
    val success = Ref.BooleanRef().apply { element = true }
    return biddingInfo.priorityBids.filter { adInfo ->
            biddingInfo.bidCache.getSessions(biddingInfo.placementId).firstOrNull { it.adData.id == adInfo.id } == null
        }
        .map { adInfo -> collector.async(qb.Q_2.c + qb.y0_2.u) { ItemLoader(success, biddingInfo, adInfo) } }.awaitAll()
}
