package app.core

import app.search2.SearchActivity2
import app.search2.SearchHistoryManager

/**
 * The search screen's delayed run after typing (kind 10): the stored searches that contain the
 * typed text, newest first, become the suggestion list.
 */
class ActivityRunnable(private val activity: SearchActivity2, private val kind: Int) : Runnable {
    override fun run() {
        val query = activity.pendingQuery
        if (query.isEmpty()) return
        val recentHistory = SearchHistoryManager.recentHistory
        val words = synchronized(recentHistory) {
            recentHistory.asReversed().map { it.data }.filter { it.contains(query, true) }.distinct()
        }
        activity.viewModel.errorState.value = ArrayList(words)
    }
}
