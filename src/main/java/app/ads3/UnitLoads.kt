package app.ads3

import androidx.datastore.preferences.protobuf.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tasks.TaskHolder

/** Loads an ad unit's ads: the bidder of the unit's bid session fetches them in the background. */
object UnitLoads {
    @JvmStatic
    fun load(holder: TaskHolder) {
        val session = (holder.store as m_2).get(holder.unitId as String) as BidSession? ?: return
        val bidder = session.bidder ?: return
        CoroutineScope(Dispatchers.IO).launch { bidder.fetchAd() }
    }
}
