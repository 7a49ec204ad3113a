/*
 * Inserts and deletes search_history rows, each call in its own blocking write transaction. An
 * insert whose id is already stored replaces that row.
 */
package app.adapters

import androidx.room.EntityInsertAdapter
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.peldevo.web.smart.browser.db.BrowserDB_Impl

/** The search_history DAO; HistoryQuery kinds 8 to 11 hold its queries. */
class SearchHistoryDao(val database: BrowserDB_Impl) {
    private val insertAdapter = object : EntityInsertAdapter<TimestampedData>() {
        override fun createQuery() = "INSERT OR REPLACE INTO `search_history` (`id`,`uin`,`data`,`createTime`,`uploaded`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: TimestampedData) {
            val id = entity.id
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id.toLong())
            statement.bindLong(2, entity.userId)
            statement.bindText(3, entity.data)
            statement.bindLong(4, entity.timeStamp)
            statement.bindLong(5, entity.status.toLong())
        }
    }

    fun insert(item: TimestampedData) {
        performBlocking(database, false, true) { insertAdapter.insert(it, item) }
    }

    /** Removes the stored queries among [items], by their ids. */
    fun delete(items: List<TimestampedData>) {
        // All deletions of one call share a transaction.
        performBlocking(database, false, true) { connection ->
            connection.prepare("delete from search_history where id = ?").use { statement ->
                for (item in items) {
                    // Items without an id are skipped, since they cannot match a stored row.
                    val id = item.id ?: continue
                    statement.bindLong(1, id.toLong())
                    statement.step()
                    // reset lets the one prepared statement run again for the next id.
                    statement.reset()
                }
            }
        }
    }
}
