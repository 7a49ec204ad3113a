package navigation

import app.browser.fragment.WebFragment
import app.history.NewsTabFragment
import app.tabs2.TabManager

/** The main screen's bottom bar by kind: 2 home (the web tab), 3 news. */
class NavClickAction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        when (kind) {
            2 -> TabManager.selectOrOpenTab(WebFragment::class.java, null)
            else -> TabManager.selectOrOpenTab(NewsTabFragment::class.java, null)
        }
        return Unit
    }
}
