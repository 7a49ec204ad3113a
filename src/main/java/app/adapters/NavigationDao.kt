package app.adapters

import androidx.room.EntityInsertAdapter
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.peldevo.web.smart.browser.db.BrowserDB_Impl

/** The navidata DAO: the home navigation entries; HistoryQuery kinds 2 to 5 hold its queries. */
class NavigationDao(val database: BrowserDB_Impl) {
    private val insertAdapter = object : EntityInsertAdapter<NaviData>() {
        override fun createQuery() = "INSERT OR REPLACE INTO `navidata` (`id`,`uuid`,`icon_url`,`name`,`url`,`desc`,`backgroundColorType`,`uin`,`uploadStatus`,`new_index`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: NaviData) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.uuid ?: "")
            statement.bindText(3, entity.iconUrl ?: "")
            statement.bindText(4, entity.name ?: "")
            statement.bindText(5, entity.url ?: "")
            statement.bindText(6, entity.desc ?: "")
            statement.bindLong(7, entity.backgroundColorType.toLong())
            statement.bindLong(8, entity.uin)
            statement.bindLong(9, entity.uploadStatus.toLong())
            statement.bindLong(10, entity.newIndex.toLong())
        }
    }

    /** Stores [items]; an item with the id of a stored one replaces it. */
    fun insertAll(items: List<NaviData>) {
        performBlocking(database, false, true) { insertAdapter.insert(it, items) }
    }

    /** Removes every stored entry (the user's entries are all that the table holds). */
    fun deleteByType() {
        performBlocking(database, false, true) { connection ->
            connection.prepare("delete from navidata").use { it.step() }
        }
    }
}
