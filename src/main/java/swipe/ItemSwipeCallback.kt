package swipe

import app.navbar.HomeHeaderView
import app.navigation.NavigationManager
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView
import java.util.Collections

/** What a drag in the home quick-link grid does: the link moves, and the order is stored when the drag ends. */
class ItemSwipeCallback(private val homeView: WebHomeView, private val kind: Int) {
    fun onItemMoved(from: Int, to: Int) {
        val items = NavigationManager.navigationItems
        if (from !in items.indices || to !in items.indices) return
        Collections.swap(items, from, to)
        HomeHeaderView.adapterOf(homeView).swap(from, to)
    }

    fun onDragEnded() {
        homeView.headerBinding.newsList.isEnabled = true
        NavigationManager.saveNavigationItems(NavigationManager.navigationItems)
    }
}
