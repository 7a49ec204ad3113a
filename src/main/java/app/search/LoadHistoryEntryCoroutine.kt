/*
 * Looks up a bookmark for the entry's query under SyncManager.enterRespId in the calling
 * coroutine's context, then shows the history menu on Main, where a found bookmark removes one
 * label.
 */
package app.search

import android.view.View
import app.adapters.WebHistory
import app.sync.SyncManager
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadHistoryEntry(fragment: SearchFragment, entry: WebHistory, view: View) {
    val dao = BrowserDB.getInstance().bookmarkDao()
    val saved = dao.findByUrl(SyncManager.enterRespId, entry.query)
    withContext(Dispatchers.Main) {
        showHistoryMenu(fragment, saved, view, entry)
    }
}
