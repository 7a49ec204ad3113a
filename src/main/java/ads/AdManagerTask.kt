package ads

import app.ads3.AdManager

/**
 * The refresh step an ad manager's listener starts on the main thread (kind 0 after a show, 1 and 2 after a
 * close, 3 after a click). The manager here keeps no refresh schedule of its own, so the step ends at once.
 */
class AdManagerTask(@JvmField val manager: AdManager, @JvmField val completion: Any?, @JvmField val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}
