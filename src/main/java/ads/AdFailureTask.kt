package ads

import app.ads3.AdManager
import app.ads3.BidWrapper

/**
 * The step an ad manager's listener starts on the main thread when a bid's load failed (its code and
 * message); the manager keeps no retry schedule, so the step ends at once.
 */
class AdFailureTask(
    @JvmField val manager: AdManager,
    @JvmField val bid: BidWrapper,
    @JvmField val code: Int,
    @JvmField val message: String,
    @JvmField val completion: Any?
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}
