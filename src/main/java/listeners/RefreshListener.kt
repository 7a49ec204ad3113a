package listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.player.ui.ShortsFragment

/** The shorts tab's pull-to-refresh (kind 12): reloads the feed from its first page. */
class RefreshListener(private val fragment: ShortsFragment, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.refreshVideos()
    }
}
