/*
 * Finds the name of the bookmark's parent folder and shows it on the main thread. parentId "0"
 * uses a string resource. Any other id is looked up in the bookmark DAO, and if no folder is
 * found, showFolderName gets null.
 */
package app.bookmark

import app.adapters.WebHistoryItem
import app.text.TextUtils2
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import np.NPFog

suspend fun loadFolderName(bookmark: WebHistoryItem, activity: BookmarkCreateActivity) {
    val name = if (bookmark.parentId == "0") {
        activity.getString(NPFog.d(2103062198))
    } else {
        val id = TextUtils2.findById(BrowserDB.getInstance().bookmarkDao(), bookmark.parentId)
        id?.name
    }
    // Only showFolderName switches to Main; the database lookup runs on the caller's dispatcher.
    withContext(Dispatchers.Main) { activity.showFolderName(name) }
}
