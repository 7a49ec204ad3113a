package app.bookmark

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.room.util.performBlocking
import app.adapters.BookmarkQuery
import app.adapters.WebHistoryItem
import app.sync.SyncManager
import com.peldevo.web.smart.browser.db.BrowserDB
import com.time.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The bookmarks page's rows: the bookmarks and folders of one folder, read and deleted in the bookmark table. */
class BookmarkRepository(private val fragment: BookmarkFragment) {

    /** Shows the rows of [folderId] ("0", the root, when null); with none, the page's empty state. */
    fun loadBookmarks(folderId: String?) {
        fragment.lifecycleScope.launch {
            val rows = withContext(Dispatchers.IO) {
                val dao = BrowserDB.getInstance().bookmarkDao()
                @Suppress("UNCHECKED_CAST")
                performBlocking(dao.database, true, false,
                    BookmarkQuery(dao, SyncManager.enterRespId, folderId ?: "0", DeleteStatus.EXIST, false, 0)) as List<WebHistoryItem>
            }
            fragment.adapter.submitList(rows.map { TreeItem(it) })
            if (rows.isEmpty()) fragment.showEmptyState() else fragment.binding.clEmpty.isVisible = false
        }
    }

    /** Marks [bookmarks] deleted, so that the lists drop them and the next sync hands the deletion on. */
    suspend fun delete(bookmarks: List<WebHistoryItem>) {
        for (bookmark in bookmarks) {
            bookmark.markDeleted()
            bookmark.updateTime = TimeUtil.now()
        }
        BrowserDB.getInstance().bookmarkDao().insertBookmarks(bookmarks)
    }
}
