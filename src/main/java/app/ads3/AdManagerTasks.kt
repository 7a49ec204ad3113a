package app.ads3

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The manager's refresh task (stages 0 to 3 do the same): its controller is switched on. */
@Suppress("UNUSED_PARAMETER")
fun AdLoadCoroutine(owner: AdManager, completion: Continuation<*>?, stage: Int): suspend CoroutineScope.() -> Unit = {
    owner.controller.setEnabled(true)
}

/** A bid's load failed: the unit's failure is counted, with its time. */
@Suppress("UNUSED_PARAMETER")
fun AdTaskCoroutine(owner: AdManager, bid: BidWrapper, code: Int, message: String, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    val unitId = bid.adInfo.unitId
    synchronized(owner) {
        owner.failCounts[unitId] = (owner.failCounts[unitId] ?: 0) + 1
        owner.failTimes[unitId] = SystemClock.elapsedRealtime()
    }
}
