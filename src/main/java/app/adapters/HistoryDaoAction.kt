package app.adapters

import androidx.sqlite.SQLiteConnection

/** The answer to a report post, written to the reportdata queue: mode 0 deletes the posted rows, any other mode writes their status back. */
class HistoryDaoAction(val dao: ReportDao, val items: List<*>, val mode: Int) : (Any?) -> Any? {
    override fun invoke(connection: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val rows = items as List<ReportData>
        if (mode == 0) dao.deleteAdapter.handleMultiple(connection as SQLiteConnection, rows)
        else dao.categoryDao.handleMultiple(connection as SQLiteConnection, rows)
        return null
    }
}
