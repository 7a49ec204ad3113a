package tasks

import app.ads3.AdAdapterBase

/** Kind 24: a header-bid load is done; the loader reports it loaded. */
class AdLoadAction(private val loader: AdAdapterBase, private val kind: Int) : () -> Unit {
    override fun invoke() {
        loader.notifyLoaded()
    }
}
