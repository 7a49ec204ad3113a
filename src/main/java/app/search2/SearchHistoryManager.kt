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

    /** The grouped view of the history that the search screen draws; reset before each load. */
    val groupedSearches = ArrayList<TimestampedData>()

    /** Stores a submitted query (the screen calls it on leaving with a query typed). */
    @JvmStatic
    fun addPendingSave(searchHistory: TimestampedData) = saveSearchHistory(searchHistory)

    @JvmStatic
    fun saveSearchHistory(searchHistory: TimestampedData) {
        // Returns as soon as the job is launched, before the entry is stored.
        ScreenUtils.scope.launch {
            SaveSearchHistoryJob(searchHistory).run()
        }
    }
}
