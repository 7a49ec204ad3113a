package app.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiClient
import app.api.UrlBody
import app.billing.ScreenUtils
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The "today in history" list of one day: the server pages it with a cursor ("MMdd:offset"); an
 * empty cursor asks for today. The date picker opens another day.
 */
class HistoryViewMoreViewModel : ViewModel() {

    sealed class Result {
        class Items(val items: List<EntityHistoryItem>) : Result()
        object EmptyState : Result()
    }

    val titleData = MutableLiveData<String>()
    val loadingData = MutableLiveData(false)
    val errorData = MutableLiveData<String>()
    val resultData = MutableLiveData<Result>()

    /** The next page's cursor; "" for the first page of today, null once all pages are in. */
    private var url: String? = ""
    private val items = ArrayList<EntityHistoryItem>()
    private var day: Date = Date()
    /** Bumped whenever another day is opened; a page fetched for an older value is dropped. */
    private var generation = 0
    /** The generation whose page is being fetched, or -1 when none is. */
    private var loadingGen = -1

    suspend fun loadHistory() {
        val (gen, cursor) = synchronized(this) {
            val next = url ?: return
            if (loadingGen == generation) return
            loadingGen = generation
            loadingData.postValue(true)
            titleData.postValue(SimpleDateFormat("MM/dd", Locale.getDefault()).format(day))
            generation to next
        }
        try {
            val page = ApiClient.service().fetchHistoryTodayList(UrlBody(cursor)).data
            synchronized(this) {
                if (gen != generation) return
                url = page?.url?.takeIf { it.isNotEmpty() }
                page?.list?.forEach { items += EntityHistoryItem(it) }
                resultData.postValue(if (items.isEmpty()) Result.EmptyState else Result.Items(ArrayList(items)))
            }
        } catch (e: Throwable) {
            synchronized(this) { if (gen == generation) errorData.postValue(e.message ?: "") }
        }
        synchronized(this) {
            if (gen != generation) return
            loadingGen = -1
            loadingData.postValue(false)
        }
    }

    /** Starts the list again at [date]'s first page. */
    fun openHistory(date: Date) {
        synchronized(this) {
            generation++
            day = date
            val calendar = Calendar.getInstance().apply { time = date }
            url = "%02d%02d:0".format(Locale.ENGLISH, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
            items.clear()
        }
        ScreenUtils.scope.launch { loadHistory() }
    }
}
