package callbacks

import app.ads3.AdAdapterBase

/** Kind 22: a TopOn interstitial passed its load checks; the adapter reports it loaded. */
class AdCallback(private val owner: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            22 -> (owner as AdAdapterBase).notifyLoaded()
        }
    }
}
