package listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.history.NewsFragment

/** The news list's pull to refresh: the category's list loads again from its first page. */
class RefreshCallback(
    private val view: SwipeRefreshLayout,
    private val kind: Int,
    private val fragment: NewsFragment,
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.refresh()
    }
}
