package bookmarks

import app.sync.SyncManager
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** Answers whether a page is among the user's bookmarks, for the menu's bookmark icon. */
object BookmarkCache {

    /** The lookup runs on the IO dispatcher, as the database refuses queries on the main thread. */
    @JvmStatic
    fun isBookmarked(url: String): Boolean = runBlocking(Dispatchers.IO) {
        BrowserDB.getInstance().bookmarkDao().findByUrl(SyncManager.enterRespId, url) != null
    }
}
