package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.room.util.performBlocking
import app.adapters.WebHistory
import app.adapters.WebHistoryQuery2
import app.bookmark.DeleteStatus
import app.sync.SyncManager
import com.peldevo.web.smart.browser.db.BrowserDB

/**
 * The browsing history page: the user's visited pages (newest first) for the list, which the page
 * groups by day, and the bookmarks found for an address that is to be bookmarked.
 */
class HistoryViewModel : ViewModel() {

    val historyRecords = MutableLiveData<List<WebHistory>>()

    /** The bookmarks that already hold the address last looked up by [saveSearch]; empty when none. */
    val searchResults = MutableLiveData<List<Any?>>()

    val repository = lazy { BrowserDB.getInstance().bookmarkDao() }

    /** Loads the visited pages that are not deleted into [historyRecords]. */
    suspend fun groupRecordsByDay(refresh: Boolean) {
        val dao = BrowserDB.getInstance().historyDao()
        val rows = performBlocking(dao.database, true, false, WebHistoryQuery2(dao, SyncManager.enterRespId, DeleteStatus.EXIST))
        historyRecords.postValue(rows)
    }

    /** Looks up the bookmarks of [url]; the page saves it as [name] only when there is none. */
    suspend fun saveSearch(name: String, url: String) {
        val found = repository.value.findByUrl(SyncManager.enterRespId, url)
        searchResults.postValue(listOfNotNull(found))
    }
}
