package app.bookmark.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.util.performBlocking
import app.adapters.BookmarkQuery
import app.adapters.WebHistoryItem
import app.bookmark.DeleteStatus
import app.sync.SyncManager
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The bookmarks page's search: the rows it shows ([results]) and the search running. */
class BookmarkSearchViewModel : ViewModel() {
    val results = MutableLiveData<List<WebHistoryItem>>()
    var searchJob: Job? = null

    companion object {
        /** Shows the rows of the folder [folderId] ("0", the root, when null) again, as before a search. */
        @JvmStatic
        fun showAllBookmarks(viewModel: BookmarkSearchViewModel, folderId: String?) {
            viewModel.searchJob?.cancel(null)
            viewModel.searchJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                val dao = BrowserDB.getInstance().bookmarkDao()
                @Suppress("UNCHECKED_CAST")
                val rows = performBlocking(dao.database, true, false,
                    BookmarkQuery(dao, SyncManager.enterRespId, folderId ?: "0", DeleteStatus.EXIST, false, 0)) as List<WebHistoryItem>
                viewModel.results.postValue(rows)
            }
        }
    }
}
