package app.search2

import app.adapters.TimestampedData
import com.peldevo.web.smart.browser.db.BrowserDB

/**
 * Moves x to the end of the in-memory recent history and mirrors every removal and the insert in
 * the database.
 */
class SaveSearchHistoryJob(private val x: TimestampedData) {
    suspend fun run() {
        val recentHistory = SearchHistoryManager.recentHistory

        // Holds the lock on the shared list so jobs launched together cannot interleave their
        // removals and inserts.
        synchronized(recentHistory) {
            var allSize = recentHistory.size
            //Remove duplicate
            val toRc = ArrayList<TimestampedData>()
            // Any entry with the same payload counts as a duplicate, so x ends up in the list only
            // once.
            for (y in recentHistory) {
                if (x.payload == y.payload) {
                    toRc.add(y)
                }
            }
            recentHistory.removeAll(toRc as Collection<TimestampedData>)
            // -> Delete duplicates from the database
            BrowserDB.getInstance().searchHistoryDao().delete(ArrayList(toRc))
            toRc.clear()
            //Remove if full
            if (recentHistory.size >= 20) {
                allSize -=  19
                for (i in 0 until allSize) {
                    val del = recentHistory.removeAt(0)
                    toRc.add(del)
                }
            }
            // -> Add new value on last item
            recentHistory.add(x)
            // -> Delete removed entries from the database
            BrowserDB.getInstance().searchHistoryDao().delete(toRc)
            // -> Save the new entry
            BrowserDB.getInstance().searchHistoryDao().insert(x)
        }
    }
}
