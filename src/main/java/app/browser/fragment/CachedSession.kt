package app.browser.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.tabs2.TabManager
import app.ui.insets.PaddingListener

/**
 * The web tab's keyboard and pull-to-refresh listener: the page is padded above the soft keyboard,
 * and a pull reloads the page.
 */
class CachedSession(private val fragment: WebFragment) : PaddingListener, SwipeRefreshLayout.OnRefreshListener {
    override fun applyTopPadding(totalPx: Int) {
        val root = fragment.binding.root
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, totalPx)
    }

    override fun onRefresh() {
        TabManager.browserPage?.webView?.reload()
        fragment.binding.svWeb.isRefreshing = false
    }
}
