package app.webview

import android.webkit.WebView

/** The find-in-page listener of a WebViewManager's web view: the match counts go to the page's find bar. */
class BidSession(val manager: WebViewManager) : WebView.FindListener {
    override fun onFindResultReceived(activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) {
        val listener = manager.listener ?: return
        if (numberOfMatches == 0) listener.handleSearchAction(2, 0, 0)
        else listener.handleSearchAction(2, activeMatchOrdinal + 1, numberOfMatches)
    }
}
