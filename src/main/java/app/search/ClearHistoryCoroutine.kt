package app.search

import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The history page's "delete all" (SearchScreenSuppliers): the stored history is cleared as the clear-data dialog clears it (marked deleted, for the next sync). */
class ClearHistoryCoroutine(private val viewModel: HistoryViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BrowserDB.getInstance().historyDao().clearHistory(System.currentTimeMillis())
    }
}
