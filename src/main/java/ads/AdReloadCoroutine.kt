package ads

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads the unit's ads again after one of them closed while its auto-load runs (kind 6: a
 * BiddingManager, 9: an AdHandler); the reload is kept as the unit's running job.
 */
class AdReloadCoroutine(private val bidder: BaseBidder, private val completion: Continuation<Unit>?, private val kind: Int) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        bidder.loadState.job = scope.launch { bidder.fetchAd() }
        return Unit
    }
}
