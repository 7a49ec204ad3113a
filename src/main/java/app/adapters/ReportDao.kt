package app.adapters

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.peldevo.web.smart.browser.db.BrowserDB_Impl

/**
 * The reportdata DAO: the queue of analytics events. Analytics.saveEvent inserts through
 * [entityAdapter] (ActionDispatcher kind 1), flushReportsJob writes the posted status back through
 * [recordDao] (DispatchAction), and the post's answer resets or deletes the rows (HistoryDaoAction);
 * MiscQuery kinds 24 to 26 hold its queries.
 */
class ReportDao(val database: BrowserDB_Impl) {
    val db get() = database

    val entityAdapter = object : EntityInsertAdapter<ReportData>() {
        override fun createQuery() = "INSERT OR REPLACE INTO `reportdata` (`id`,`event`,`status`,`createTime`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ReportData) {
            statement.bindLong(1, entity.id.toLong())
            if (entity.event == null) statement.bindNull(2) else statement.bindText(2, entity.event)
            statement.bindLong(3, entity.status.toLong())
            statement.bindLong(4, entity.createTime)
        }
    }

    val recordDao get() = entityAdapter

    /** Writes a row's status back by its id. */
    val categoryDao = object : EntityDeleteOrUpdateAdapter<ReportData>() {
        override fun createQuery() = "UPDATE OR ABORT `reportdata` SET `status` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: ReportData) {
            statement.bindLong(1, entity.status.toLong())
            statement.bindLong(2, entity.id.toLong())
        }
    }

    /** Deletes a row by its id. */
    val deleteAdapter = object : EntityDeleteOrUpdateAdapter<ReportData>() {
        override fun createQuery() = "DELETE FROM `reportdata` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: ReportData) = statement.bindLong(1, entity.id.toLong())
    }
}
