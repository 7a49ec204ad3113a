package app.search2

import androidx.room.util.performBlocking
import app.search.HistoryQuery
import app.sync.SyncManager
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Kind 2, the confirm of "clear the search history": this user's stored searches are deleted and the recent list emptied. */
class SearchCoroutine(private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            performBlocking(BrowserDB.getInstance().searchHistoryDao().database, false, true, HistoryQuery(SyncManager.enterRespId, 10))
        }
        val recentHistory = SearchHistoryManager.recentHistory
        synchronized(recentHistory) { recentHistory.clear() }
    }
}
