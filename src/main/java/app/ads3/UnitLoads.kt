package app.ads3

import androidx.datastore.preferences.protobuf.m_2
import app.tasks.TaskQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import tasks.TaskHolder

/**
 * Loads an ad unit's ads: the bidder of the unit's bid session fetches them in the background. A unit
 * without one gets it from the ad config (AdConfigManager), or waits while the config is requested.
 */
object UnitLoads {
    @JvmStatic
    fun load(holder: TaskHolder) {
        val session = (holder.store as m_2).get(holder.unitId as String) as BidSession? ?: return
        val configs = AdConfigManager.instance
        if (session.bidder == null && configs.requesting.get()) {
            configs.pendingRequests.add(AdConfigManager.PendingRequest(AdConfigManager.PendingRequest.Target(UnitQueue(holder)), true, null))
            return
        }
        val bidder = (session.bidder ?: configs.startUnit(holder) ?: return) as BiddingManager
        // One fetch round at a time (the bidder's lock): a round ends by emptying BiddingManager's lists (clearState), so a
        // unit that holds no ad takes its waterfall anew once the round before has ended, not while that round still runs.
        CoroutineScope(Dispatchers.IO).launch {
            bidder.bidLock.withLock {
                if (bidder.adCache.k(bidder.unitId).isEmpty()) configs.waterfalls[bidder.unitId]?.let { bidder.reportWaterfall(ArrayList(it)) }
                bidder.fetchAd()
            }
        }
    }

    /** A unit's load that waited for the ad config. */
    private class UnitQueue(private val holder: TaskHolder) : TaskQueue {
        override fun enqueueTask(force: Boolean, config: Any?) = load(holder)
    }
}
