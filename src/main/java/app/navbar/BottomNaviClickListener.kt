/*
 * Handles taps on the bottom bar, with kind choosing the action: 0 back, 1 forward, 2 tab
 * thumbnail dispatch, 3 home page, any other value the browser menu. The bar is cast to
 * BottomNaviItem, and every branch does nothing while its action is null.
 */
package app.navbar

import android.view.View
import app.analytics3.Analytics
import app.browser.actions.BookmarkAction
import app.browser.callback.FragmentCallback
import app.browser.fragment.WebFragment
import app.browser.menu.BrowserMenuFragment
import app.tabs2.TabManager
import app.task2.DispatchTask
import com.peldevo.web.smart.browser.ui.web.widget.BottomNaviBar

class BottomNaviClickListener(private val bottomBar: BottomNaviBar, private val kind: Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        val item = bottomBar as BottomNaviItem
        when (kind) {
            0 -> item.action?.let { action ->
                val fragment = (action as BookmarkAction).fragment as WebFragment
                fragment.goBack()
                fragment.refreshNavigation()
            }
            1 -> if (item.action != null) {
                // Forward uses the current tab's WebView from TabManager rather than the action's
                // fragment. It is skipped when there is no page or no forward history.
                TabManager.browserPage?.webView?.let { wv -> if (wv.canGoForward()) wv.goForward() }
            }
            2 -> item.action?.let { action ->
                val bookmarkAction = action as BookmarkAction
                val activity = (bookmarkAction.fragment as WebFragment).activity
                // Guards against repeated taps until the dispatch is accepted
                if (activity != null && bookmarkAction.isReady) {
                    bookmarkAction.isReady = false
                    val pending = TabManager.captureThumbnail(
                        DispatchTask(activity, bookmarkAction.view as View, bookmarkAction, 4))
                    // A false result means nothing was queued, so the flag is restored at once. On
                    // true it stays false, and further taps are ignored until isReady is set true
                    // again.
                    if (!pending) bookmarkAction.isReady = true
                }
            }
            3 -> item.action?.let { action ->
                val bookmarkAction = action as BookmarkAction
                Analytics.logEvent("Kib_Brow_btn_home")
                TabManager.browserPage?.webView?.let { wv ->
                    wv.clearCache(false)
                    wv.clearHistory()
                    (bookmarkAction.fragment as WebFragment).loadUrl("about:blank", "goHome")
                }
            }
            else -> item.action?.let { action ->
                val bookmarkAction = action as BookmarkAction
                val fragment = BrowserMenuFragment()
                val webFragment = bookmarkAction.fragment as WebFragment
                fragment.callback = FragmentCallback(webFragment, 29)
                fragment.show(webFragment.requireActivity().supportFragmentManager)
            }
        }
    }
}
