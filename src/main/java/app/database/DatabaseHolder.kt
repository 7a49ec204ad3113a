package app.database

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.tabs2.TabManager

/** The web tab's pull-to-refresh asks it whether the page can still scroll up (the shared WebView is not at its top). */
class DatabaseHolder : SwipeRefreshLayout.OnChildScrollUpCallback {
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean =
        (TabManager.browserPage?.webView?.scrollY ?: 0) > 0
}
