/*
 * Searches the bookmark table for existing URL rows under SyncManager.enterRespId that contain the
 * query, which is wrapped in "%" wildcards on both sides, and passes them to the view model.
 */
package app.bookmark.search

import androidx.room.util.performBlocking
import app.adapters.BookmarkSearchQuery
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import app.sync.SyncManager
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.CoroutineScope

/** Finds the bookmarks whose name or address holds [query] and shows them. */
class BookmarkSearchLambda(
    private val query: String,
    private val viewModel: BookmarkSearchViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = BrowserDB.getInstance().bookmarkDao()
        val rows = performBlocking(dao.database, true, false,
            BookmarkSearchQuery(dao, SyncManager.enterRespId, BookmarkType.URL, "%$query%", DeleteStatus.EXIST, false))
        // postValue, since this may run off the main thread; observers receive the rows on the
        // main thread.
        viewModel.results.postValue(rows)
    }
}
