package ads

import app.ads3.AdManager
import app.ads3.BidWrapper

/**
 * The step an ad manager's listener starts on the main thread once a bid loaded (kind 11); the bid is in the
 * manager's cache by then, so the step ends at once.
 */
class AdTask(@JvmField val manager: AdManager, @JvmField val bid: BidWrapper, @JvmField val completion: Any?, @JvmField val kind: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}
