package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView

/** Pull to refresh on the home news list: the first page is asked for again. */
class RefreshListener(private val homeView: WebHomeView, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        homeView.pageToken = ""
        homeView.action?.invoke("", false)
    }
}
