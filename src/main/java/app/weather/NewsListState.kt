package app.weather

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ShortListData
import app.news.BrowserItem
import app.search.HistoryQuery
import app.sync.SyncManager
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The home page's data: the quick links, the feed page, the short videos and the top news list,
 * paged by the server's token ([cursor]).
 */
class NewsListState : ViewModel() {

    /** The quick links of the home page. */
    val listData = MutableLiveData<List<Any?>>()

    /** The feed page shown under them: the last page of top news ([result]). */
    @Suppress("UNCHECKED_CAST")
    val extraData: MutableLiveData<Any?> get() = result as MutableLiveData<Any?>

    val shortsData = MutableLiveData<ShortListData?>()

    /** The last page of top news. */
    val result = MutableLiveData<BrowserItem?>()

    /** The short videos as the feed's carousel row shows them (HomeCallback kind 2), null before they load. */
    fun getShortsPage(): BrowserItem? = shortsData.value?.list?.let { BrowserItem(it) }

    /** The next page's token; "" for the first page. */
    var cursor: String = ""

    var offset: Int = 0

    /** When the weather strip was last refreshed (ms). */
    var lastRefreshTime: Long = 0L

    /** The next load starts again at the first page; the quick links are read again (the user's, HistoryQuery kind 2). */
    fun refresh() {
        cursor = ""
        offset = 0
        viewModelScope.launch(Dispatchers.IO) {
            val dao = BrowserDB.getInstance().navigationDao()
            listData.postValue(performBlocking(dao.database, true, false, HistoryQuery(SyncManager.enterRespId, 2) as (SQLiteConnection) -> Any?) as List<Any?>)
        }
    }

    /** Loads the short videos and a page of top news; [more] keeps the token for the next page. */
    fun loadPage(city: String?, more: Boolean) {
        if (!more) refresh()
        viewModelScope.launch(Dispatchers.IO) { ShortsStateSync(this@NewsListState, city).run() }
    }
}
