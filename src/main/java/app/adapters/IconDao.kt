package app.adapters

import androidx.room.EntityInsertAdapter
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.download.db.DbQueryFunction
import com.peldevo.web.smart.browser.db.BrowserDB_Impl

/** The quickicon DAO: a site's icon by its url. Its rows are ViewConfigs, with the field for each column that DbQueryFunction reads back. */
class IconDao(val database: BrowserDB_Impl) {
    private val insertAdapter = object : EntityInsertAdapter<ViewConfig>() {
        override fun createQuery() = "INSERT OR REPLACE INTO `quickicon` (`id`,`type`,`icon_url`,`url`,`size`) VALUES (nullif(?, 0),?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ViewConfig) {
            statement.bindLong(1, entity.index.toLong())
            statement.bindLong(2, entity.mode.toLong())
            statement.bindText(3, entity.label)
            statement.bindText(4, entity.tag)
            statement.bindLong(5, entity.flags.toLong())
        }
    }

    fun put(icon: ViewConfig) {
        performBlocking(database, false, true) { insertAdapter.insert(it, icon) }
    }

    fun get(url: String): ViewConfig? = performBlocking(database, true, false, DbQueryFunction(url, 11)) as ViewConfig?
}
