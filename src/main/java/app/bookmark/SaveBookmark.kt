package app.bookmark

import app.adapters.WebHistoryItem
import com.peldevo.web.smart.browser.db.BrowserDB

/** Stores the bookmark (one with the same id is replaced); call it off the main thread. */
suspend fun saveBookmark(bookmark: WebHistoryItem) {
    BrowserDB.getInstance().bookmarkDao().insertBookmark(bookmark)
}
