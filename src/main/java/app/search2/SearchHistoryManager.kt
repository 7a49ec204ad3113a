package app.search2

import app.adapters.TimestampedData
import app.billing.ScreenUtils
import kotlinx.coroutines.launch
import java.util.LinkedList

object SearchHistoryManager {
    /**
     * Shared list; SaveSearchHistoryJob locks on it before changing it.
     */
    val recentHistory = LinkedList<TimestampedData>()

    @JvmStatic
    fun saveSearchHistory(searchHistory: TimestampedData) {
        // Returns as soon as the job is launched, before the entry is stored.
        ScreenUtils.scope.launch {
            SaveSearchHistoryJob(searchHistory).run()
        }
    }
}
