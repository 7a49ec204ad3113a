package ads

import app.ads3.AdManager
import app.ads3.BidWrapper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A bid's ad started: the manager's pool drops the sessions that expired meanwhile. */
@Suppress("UNUSED_PARAMETER")
fun AdStartCoroutine(owner: AdManager, bid: BidWrapper, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    owner.cache.persist()
}
