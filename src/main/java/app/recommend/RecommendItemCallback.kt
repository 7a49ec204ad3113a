/*
 * Handles clicks on a recommended-site row and picks the action by type. Type 0 toggles the site
 * in the navigation list; any other type opens the site in a tab and closes the activity. The site
 * is looked up at holder.layoutPosition when the click happens, so it follows the row's current
 * position, not the one it was bound at.
 */
package app.recommend

import common.ToastUtils
import app.adapters.ActionDispatcher
import app.tabs2.TabManager
import app.navigation.NavigationManager
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.recommend.RecommendWebsitesActivity
import com.peldevo.web.smart.browser.ui.recommend.model.WebSiteDetail

class RecommendItemCallback(
    val adapter: DetailAdapter,
    val holder: SiteViewHolder,
    val activity: RecommendWebsitesActivity,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // Add the site to the navigation items, or remove it if already there
                val item = adapter.items.get(holder.layoutPosition) as WebSiteDetail

                // When adding, missing fields become empty strings and an ActionDispatcher with
                // code 12 is passed along. When removing, the toast shows only if
                // removeNavigationItem returns true, and the row is refreshed either way; a null
                // url skips the removal.
                if (!app.navigation.NavigationManager.isNavigationUrl(item.url)) {
                    // Add to navigation
                    app.navigation.NavigationManager.addNavigationItem(
                        item.url ?: "",
                        item.title ?: "",
                        item.iconUrl ?: "",
                        item.description ?: "",
                        ActionDispatcher(12, adapter, holder)
                    )
                } else {
                    // Remove from navigation
                    val removed = item.url?.let {
                        app.navigation.NavigationManager.removeNavigationItem(it)
                    }
                    if (removed == true) {
                        ToastUtils.showToast(activity, R.string.navigation_removed)
                    }
                    adapter.notifyItemChanged(holder.layoutPosition)
                }
            }

            else -> {
                // Open the site's URL in the tab at the current index
                val currentIndex = app.tabs2.TabManager.currentIndex

                val item = adapter.items.get(holder.layoutPosition) as WebSiteDetail
                app.tabs2.TabManager.addWebTab(currentIndex, item.url)

                activity.finish()
            }
        }
    }
}
