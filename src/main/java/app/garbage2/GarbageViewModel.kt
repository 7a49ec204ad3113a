package app.garbage2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.news.bean.NewsItem
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity

/**
 * The cleaner screen's view model: runs the scan tasks, and holds the news list shown below the
 * result.
 */
class GarbageViewModel : ViewModel() {

    val state = MutableLiveData<List<NewsItem>>()

    /** Set when the list holds the extra item at index 1. */
    var hasExtraItem = false

    suspend fun startClearTask(activity: GarbageActivity) = GarbageClearTask(activity)()

    suspend fun refreshClearTask(activity: GarbageActivity) = GarbageRefreshTask(activity)()
}
