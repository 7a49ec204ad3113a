/*
 * Keeps one header_history row per url up to date. Reads run DbQueryFunction kind 9 in a read-only
 * blocking call. An update first borrows the id of the row already stored for the url, so the
 * INSERT OR REPLACE overwrites that row instead of adding a second one.
 */
package app.adapters

import androidx.room.EntityInsertAdapter
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.download.db.DbQueryFunction
import com.peldevo.web.smart.browser.db.BrowserDB_Impl

/** The header_history DAO: the value last stored for a url; DbQueryFunction kind 9 reads it. */
class HeaderHistoryDao(val database: BrowserDB_Impl) {
    private val insertAdapter = object : EntityInsertAdapter<HeaderHistory>() {
        override fun createQuery() = "INSERT OR REPLACE INTO `header_history` (`id`,`url`,`headerJson`) VALUES (?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: HeaderHistory) {
            val id = entity.id
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id.toLong())
            if (entity.url == null) statement.bindNull(2) else statement.bindText(2, entity.url!!)
            if (entity.headerJson == null) statement.bindNull(3) else statement.bindText(3, entity.headerJson!!)
        }
    }

    fun databaseQuery(url: String): HeaderHistory? = performBlocking(database, true, false, DbQueryFunction(url, 9)) as HeaderHistory?

    /** Stores [item] in place of the row already stored for its url. */
    fun databaseUpdate(item: HeaderHistory) {
        // The lookup and the insert share one write transaction, so the id found is still the
        // stored row's id when the insert runs.
        performBlocking(database, false, true) { connection ->
            if (item.id == null) item.id = (DbQueryFunction(item.url, 9)(connection) as HeaderHistory?)?.id
            // An item with no id whose url has no stored row is inserted with a NULL id.
            insertAdapter.insert(connection, item)
        }
    }
}
