package app.search2

import android.graphics.Bitmap
import androidx.room.util.performBlocking
import app.ui.ConfirmCancelDialog
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.adapters.TimestampedData
import app.ads3.AdLoadTask2
import app.search.HistoryQuery
import app.sync.SyncManager
import app.viewmodel.AdViewModel
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The query text of a stored search. */
val TimestampedData.payload: String get() = data

/** The tips shown while a query is typed: the address endings. */
val SearchActivity2.Companion.SEARCH_SUFFIXES: ArrayList<String> get() = URL_SUFFIXES

fun SearchActivity2.clearResults() = SearchActivity2.clearResults(this)

/** The search screen's native ad is released when the screen goes. */
fun AdLoadTask2.destroy() = release()

/** Reads the newest stored searches of this user (newest first) into the recent list and shows their words. */
suspend fun AdViewModel.loadRecentSearches() {
    @Suppress("UNCHECKED_CAST")
    val rows = withContext(Dispatchers.IO) {
        performBlocking(BrowserDB.getInstance().searchHistoryDao().database, true, false, HistoryQuery(SyncManager.enterRespId, 8))
    } as List<TimestampedData>
    val recentHistory = SearchHistoryManager.recentHistory
    synchronized(recentHistory) {
        recentHistory.clear()
        recentHistory.addAll(rows.asReversed())
    }
    loadState.postValue(ArrayList(rows.map { it.data }))
}

/** Shows the words of the searches already held in the recent list, newest first. */
suspend fun AdViewModel.loadSavedSearches() {
    val recentHistory = SearchHistoryManager.recentHistory
    val words = synchronized(recentHistory) { recentHistory.asReversed().map { it.data } }
    loadState.postValue(ArrayList(words))
}

/** The default panel's lists are loaded again when the query is cleared. */
suspend fun AdViewModel.loadNativeAds() = loadRecentSearches()

/** Deletes this user's stored searches and empties the recent list. */
suspend fun AdViewModel.deleteAllSearchHistory() {
    performBlocking(BrowserDB.getInstance().searchHistoryDao().database, false, true, HistoryQuery(SyncManager.enterRespId, 10))
    val recentHistory = SearchHistoryManager.recentHistory
    synchronized(recentHistory) { recentHistory.clear() }
}

/** Whether a field's text is empty; a field with no text yet counts as empty. */
internal fun CharSequence?.isEmpty(): Boolean = this == null || length == 0

fun ConfirmCancelDialog.setTitleAndMessage(title: String, message: CharSequence) = setContent(title, message)

var ConfirmCancelDialog.onConfirmListener: (() -> Any?)?
    get() = onConfirm
    set(value) {
        onConfirm = value
    }

/** The search engine icon's shape in the engine list: a circle. */
internal object I3 {
    fun j(): Transformation<Bitmap> = CircleCrop()
}
