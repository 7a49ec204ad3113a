/*
 * Syncs each News item's read flag with the history table, then notifies, on the main thread, only
 * the rows whose flag changed.
 */
package app.history

import app.adapters.News
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NewsFragment.markVisited() {
    val visitedNewsIds = ArrayList<Int>()
    this.newsAdapter.items.forEachIndexed { index, itemType ->
        if (itemType is News) {
            val news = itemType
            // a news item counts as read once it is stored in the history table
            val visited = BrowserDB.getInstance().newsHistoryDao().findByNewsId(news.newsId) != null
            if (news.isRead != visited) {
                news.isRead = visited
                // Keeps the row's index in items, for example 3, for notifyItemsChanged.
                visitedNewsIds.add(index)
            }
        }
    }
    // The lookups run on the caller's dispatcher; only the notify switches to Main.
    if (!visitedNewsIds.isEmpty()) {
        withContext(Dispatchers.Main) {
            notifyItemsChanged(visitedNewsIds)
        }
    }
}
