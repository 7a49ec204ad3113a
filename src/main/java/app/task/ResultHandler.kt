/*
 * Collects values from several flows, choosing the branch by index and casting both param and
 * value to the types that branch expects. A mismatched caller gets a ClassCastException. Most
 * branches read an ApiResponse, treat code 0 with non-null data as success, post results to a view
 * model's LiveData and cache them in Prefs. The news branches first drop items the BrowserDB
 * already stores, then start DeleteHistoryTask on the kept ones. Any index above 12 stores the
 * value in a Ref and throws AbortFlowException, so collection stops after the first value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.task

import app.adapters.ConstantType
import app.adapters.News
import app.analytics3.RefreshEvent
import app.api.ApiResponse
import app.api.GoodsListResponse
import app.api.StringItems
import app.billing.Prefs
import app.billing.ScreenUtils
import app.billing.showToast
import app.billing.launchWithCode
import com.jeremyliao.liveeventbus.LiveEventBus
import app.news.BrowserItem
import app.goods.GoodsViewModel
import app.history.DeleteHistoryTask
import app.ads3.GsonHolder
import app.api.ApiClient
import app.network.ApiRequest
import app.news.CategoryViewModel
import app.recommend.ChannelViewModel
import settings.SettingsFlags
import app.storage.StoragePaths
import app.sync.SyncManager
import app.viewmodel.AdViewModel
import app.weather.NewsListState
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

// Flow collector shared by several call sites; [index] selects the behaviour and [param] carries its target.
class ResultHandler(
    val param: Any?,
    val index: Int
) : FlowCollector<Any?> {
    /**
     * Every branch returns without suspending. Any work that takes time is handed to
     * ScreenUtils.scope or to SyncManager.
     */
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                val noodleJob = param as NoodleDataJob
                // Once the job's state is a FinalState, further emissions are ignored and
                // refreshData is not called.
                if (noodleJob.stateHolder.state() !is FinalState) {
                    NoodleDataJob.refreshData(noodleJob, true)
                }
            }
            1 -> {
                val activity = param as DownloadListActivity
                showToast(activity, 2131887401)
                val dv = activity.viewModel
                val items = dv.allItems
                // The shared list is reset to exactly two markers, ConstantType(2) and
                // ConstantType(3). A copy is posted so observers never hold the list that the next
                // reset clears.
                items.clear()
                items.add(ConstantType(2))
                items.add(ConstantType(3))
                dv.downloads.postValue(ArrayList(items))
            }
            2 -> {
                val callback = param as (Boolean) -> Unit
                val p = value as ApiResponse<*>
                // The callback gets false for any nonzero code and true for code 0, whatever data
                // holds.
                if (p.code != 0) {
                    p.data.toString()
                    callback.invoke(false)
                    return
                }
                callback.invoke(true)
            }
            3 -> {
                if (value as Boolean) {
                    (param as () -> Unit).invoke()
                } else {
                    launchWithCode(2131886906)
                }
                // The RefreshEvent is posted on the bus channel named after its class on both
                // outcomes, after the lambda or launchWithCode has run.
                LiveEventBus.get<Any>(RefreshEvent::class.java.getName()).post(RefreshEvent())
            }
            4 -> {
                val viewModel = param as CategoryViewModel
                val p = value as ApiResponse<*>
                // On failure or null data an empty BrowserItem is still posted, so observers
                // always receive a result.
                if (p.code == 0 && p.data != null) {
                    val rawItem = p.data as BrowserItem?
                    // Drop news that the database already holds
                    val list = rawItem?.items?.let { sourceList ->
                        ArrayList<Any?>().apply {
                            // Each item costs one findById query, and only items it returns null
                            // for are kept. For example, 5 items of which 2 are stored leave 3.
                            for (news in sourceList) {
                                if (BrowserDB.getInstance().newsDao().findById((news as News).newsId) == null) {
                                    add(news)
                                }
                            }
                        }
                    }
                    val finalList = list ?: emptyList()
                    // The all-category view paginates with lastSubQuery and any other view with
                    // lastQuery.
                    val lastQuery = if (viewModel.isAllCategory()) viewModel.lastSubQuery else viewModel.lastQuery
                    // The latest-news cache is written only on a first page (null or empty token)
                    // of the default id. For example, a token of "" with selectedId equal to
                    // SettingsFlags.defaultId writes it, while a token of "abc" does not.
                    val isAllFeed = if (lastQuery != null && lastQuery.length != 0) {
                        false
                    } else {
                        val id = viewModel.selectedId
                        id != null && SettingsFlags.defaultId == id
                    }
                    if (isAllFeed) {
                        Prefs.putList(finalList, "NEWS_LATEST_LIST")
                    }
                    if (!finalList.isEmpty()) {
                        // launch does not suspend, so emit continues while DeleteHistoryTask runs
                        // in ScreenUtils.scope.
                        ScreenUtils.scope.launch(block = DeleteHistoryTask(finalList, null) as suspend CoroutineScope.() -> Unit)
                    }
                    if (rawItem != null) {
                        // The filtered list replaces the response items, so the posted BrowserItem
                        // holds only news not yet stored.
                        rawItem.items = finalList as List<News>
                    }
                    if (rawItem != null) {
                        val resultItems = rawItem.items
                        if (resultItems != null) {
                            Integer.valueOf(resultItems.size)
                        }
                    }
                    if (viewModel.isAllCategory()) {
                        // A null nextToken is saved as "", so the next response again counts as a
                        // first page.
                        viewModel.lastSubQuery = (p.data as BrowserItem).nextToken ?: ""
                    } else {
                        viewModel.lastQuery = (p.data as BrowserItem).nextToken ?: ""
                    }
                    viewModel.detail.postValue(rawItem)
                } else {
                    viewModel.detail.postValue(BrowserItem(emptyList()))
                }
            }
            5 -> {
                val viewModel = param as ChannelViewModel
                val pair = value as Pair<*, *>
                // The two halves go to separate LiveData objects, and observers may see them one
                // after the other.
                viewModel.firstData.postValue(pair.first)
                viewModel.secondData.postValue(pair.second)
            }
            6 -> {
                val request = value as ApiRequest
                (param as ApiClient).currentRequest.set(request)
            }
            7 -> {
                val viewModel = param as AdViewModel
                val p = value as ApiResponse<*>
                // Success here also needs a non-null items list. Otherwise nothing is posted or
                // cached.
                if (p.code == 0 && p.data != null &&
                    (p.data as StringItems?)?.items != null) {
                    val items = (p.data as StringItems?)?.items
                    if (items != null) {
                        viewModel.showState.postValue(ArrayList(items))
                        // The items are cached as Gson JSON, and the current time in milliseconds
                        // is stored under a second key.
                        val json = GsonHolder.instance().toJson(items)
                        Prefs.put(json, "KEY_HOTWORD_CACHE")
                        Prefs.putLong(System.currentTimeMillis(), "KEY_HOTWORD_CACHE_TIME")
                    }
                }
            }
            8 -> {
                val viewModel = param as GoodsViewModel
                val p = value as ApiResponse<*>
                if (p.code == 0 && p.data != null) {
                    val resp = p.data as GoodsListResponse
                    val items = resp.goodsList
                    // A null or empty goods list is reported through loadFailed just like a failed
                    // response. The time and list are cached only when items exist.
                    if (items != null && !items.isEmpty()) {
                        Prefs.put(System.currentTimeMillis(), "GET_GOODS_LIST_TIME")
                        Prefs.putList(items, "GOODS_LIST")
                        viewModel.goods.postValue(items)
                    } else {
                        viewModel.loadFailed.postValue(true)
                    }
                } else {
                    viewModel.loadFailed.postValue(true)
                }
            }
            9 -> {
                val newsState = param as NewsListState
                val p = value as ApiResponse<*>
                // This does the same filtering and caching as branch 4, but pagination state lives
                // in NewsListState.cursor.
                if (p.code == 0 && p.data != null) {
                    val rawItem = p.data as BrowserItem?
                    // Drop news that the database already holds
                    val list = rawItem?.items?.let { sourceList ->
                        ArrayList<Any?>().apply {
                            for (news in sourceList) {
                                if (BrowserDB.getInstance().newsDao().findById((news as News).newsId) == null) {
                                    add(news)
                                }
                            }
                        }
                    }
                    val finalList = list ?: emptyList()
                    // Here the cache needs both an empty cursor and a defaultId of 0L.
                    if (newsState.cursor.length == 0 && SettingsFlags.defaultId == 0L) {
                        Prefs.putList(finalList, "NEWS_LATEST_LIST")
                    }
                    if (!finalList.isEmpty()) {
                        ScreenUtils.scope.launch(block = DeleteHistoryTask(finalList, null) as suspend CoroutineScope.() -> Unit)
                    }
                    if (rawItem != null) {
                        rawItem.items = finalList as List<News>
                    }
                    if (rawItem != null) {
                        val resultItems = rawItem.items
                        if (resultItems != null) {
                            Integer.valueOf(resultItems.size)
                        }
                    }
                    val cursor = (p.data as BrowserItem).nextToken
                    newsState.cursor = cursor ?: ""
                    val resultItems = if (rawItem != null) rawItem.items else null
                    val size = if (resultItems != null) resultItems.size else 0
                    // The offset is reset only when filtered items remain. For example, if all 10
                    // returned items are already stored, size is 0 and the offset is kept.
                    if (size > 0) {
                        newsState.offset = 0
                    }
                    newsState.result.postValue(rawItem)
                } else {
                    newsState.result.postValue(BrowserItem(emptyList()))
                }
            }
            10 -> {
                val p = value as ApiResponse<*>
                // Only code 0 clears NEED_UP_FCM_TOKEN and saves param under tokenKey. On failure
                // the flag stays set.
                if (p.code == 0) {
                    Prefs.remove("NEED_UP_FCM_TOKEN")
                    Prefs.put(param as String, StoragePaths.tokenKey)
                }
            }
            11 -> {
                val typedParam = param as ArrayList<app.api.DomainEntry>
                val sinceMs = (value as Number).toLong()
                // Any Number is accepted through toLong. The value -1 starts no sync, and any
                // other value calls fetchDomainsSince with it and the list.
                if (sinceMs == -1L) {
                    GsonHolder.instance().toJson(typedParam)
                } else {
                    SyncManager.fetchDomainsSince(sinceMs, typedParam)
                }
            }
            12 -> {
                val scope = param as CoroutineScope
                val p = value as ApiResponse<*>
                // This caches goods like branch 8 but posts nothing. Empty or failed responses
                // leave Prefs untouched.
                if (p.code == 0 && p.data != null) {
                    val resp = p.data as GoodsListResponse
                    val items = resp.goodsList
                    if (items != null && !items.isEmpty()) {
                        scope.javaClass.getSimpleName()
                        Prefs.put(System.currentTimeMillis(), "GET_GOODS_LIST_TIME")
                        Prefs.putList(items, "GOODS_LIST")
                    } else {
                        scope.javaClass.getSimpleName()
                    }
                } else {
                    scope.javaClass.getSimpleName()
                }
            }
            else -> {
                (param as Ref.ObjectRef<Any?>).element = value
                // The value is stored before the throw so the caller can read it from the Ref
                // after catching the abort.
                throw AbortFlowException(this)
            }
        }
    }
}
