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

    suspend fun loadHistory() {
        val cursor = url ?: return
        if (loadingData.value == true) return
        loadingData.postValue(true)
        titleData.postValue(SimpleDateFormat("MM/dd", Locale.getDefault()).format(day))
        try {
            val page = ApiClient.service().fetchHistoryTodayList(UrlBody(cursor)).data
            url = page?.url?.takeIf { it.isNotEmpty() }
            page?.list?.forEach { items += EntityHistoryItem(it) }
            resultData.postValue(if (items.isEmpty()) Result.EmptyState else Result.Items(ArrayList(items)))
        } catch (e: Throwable) {
            errorData.postValue(e.message ?: "")
        }
        loadingData.postValue(false)
    }

    /** Starts the list again at [date]'s first page. */
    fun openHistory(date: Date) {
        day = date
        val calendar = Calendar.getInstance().apply { time = date }
        url = "%02d%02d:0".format(Locale.ENGLISH, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        items.clear()
        ScreenUtils.scope.launch { loadHistory() }
    }
}
