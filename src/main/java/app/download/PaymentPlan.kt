package app.download

import app.tabs2.TabManager

/** The confirm of the link prompts (mode 0: a link, 1: a link of a named social app): the link opens in a new tab. */
class PaymentPlan(private val handler: ShareLinkHandler, private val url: String, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(dialog: Any?) {
        TabManager.addWebTab(TabManager.nextTabId, url)
    }
}
