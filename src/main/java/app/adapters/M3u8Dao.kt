/*
 * Stores and finds the stream rows of HLS downloads in m3u8_download_data, keyed by download url
 * and file name. Rows travel as BrowserRecords whose fields stand in for the table's columns. bind
 * writes those fields in column order, and getSource maps each column back to the same field, so
 * the two mappings must change together. Writes run as INSERT OR REPLACE or a delete in a blocking
 * write transaction; the lookup is a blocking read.
 */
package app.adapters

import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.peldevo.web.smart.browser.db.BrowserDB_Impl

/**
 * The m3u8_download_data DAO: the stream row of an HLS download, found by the url and file name of
 * its download row. Its rows are BrowserRecords, with the field for each column that
 * DbQueryFunction kind 10 reads back (id in visitCount, url in title, name in subtitle, dir in url ...).
 */
class M3u8Dao(val database: BrowserDB_Impl) {
    private val insertAdapter = object : EntityInsertAdapter<BrowserRecord>() {
        // nullif(?, 0) binds NULL in place of an id of 0, so a record whose visitCount is 0 is
        // stored as a new row, while one read back with its id replaces that row.
        override fun createQuery() = "INSERT OR REPLACE INTO `m3u8_download_data` (`id`,`url`,`name`,`redirectUrl`,`totalSize`,`downloadSize`,`tsSize`,`tsCompleteSize`,`createTime`,`duration`,`dir`,`thumb`,`codec`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: BrowserRecord) {
            // These helpers bind SQL NULL for a null field instead of failing, for every nullable
            // column.
            fun text(index: Int, value: String?) = if (value == null) statement.bindNull(index) else statement.bindText(index, value)
            fun long(index: Int, value: Long?) = if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
            statement.bindLong(1, entity.visitCount.toLong())
            text(2, entity.title)
            text(3, entity.subtitle)
            text(4, entity.summary)
            long(5, entity.startTime)
            long(6, entity.endTime)
            // tsSize and tsCompleteSize travel in the Int fields priority and rank and are widened
            // to Long here.
            long(7, entity.priority?.toLong())
            long(8, entity.rank?.toLong())
            long(9, entity.timestamp)
            long(10, entity.lastModified)
            text(11, entity.url)
            text(12, entity.iconUrl)
            text(13, entity.faviconPath)
        }
    }

    /** Stores a stream row; one with the id of a stored row replaces it. */
    fun saveRecord(record: BrowserRecord) {
        performBlocking(database, false, true) { insertAdapter.insert(it, record) }
    }

    /**
     * Behaves the same as saveRecord, because the REPLACE conflict rule makes insert and update
     * one operation.
     */
    fun updateRecord(record: BrowserRecord) = saveRecord(record)

    /** The stream row of the download of [url] saved as [name], or null. */
    fun getSource(url: String?, name: String?): BrowserRecord? = performBlocking(database, true, false) { connection ->
        connection.prepare("select * from m3u8_download_data where url = ? and name = ? limit 1").use { stmt ->
            if (url == null) stmt.bindNull(1) else stmt.bindText(1, url)
            // A null binds as NULL, and url = NULL is never true in SQL, so a null url or name
            // finds no row.
            if (name == null) stmt.bindNull(2) else stmt.bindText(2, name)
            // When no row matches, the block ends with null, which getSource returns.
            if (!stmt.step()) return@use null
            fun text(column: Int) = if (stmt.isNull(column)) null else stmt.getText(column)
            fun long(column: Int) = if (stmt.isNull(column)) null else stmt.getLong(column)
            BrowserRecord().apply {
                // The id is read without a null check and narrowed to Int for visitCount, the
                // field bind writes back as column 1.
                visitCount = stmt.getLong(getColumnIndexOrThrow(stmt, "id")).toInt()
                title = text(getColumnIndexOrThrow(stmt, "url"))
                subtitle = text(getColumnIndexOrThrow(stmt, "name"))
                summary = text(getColumnIndexOrThrow(stmt, "redirectUrl"))
                startTime = long(getColumnIndexOrThrow(stmt, "totalSize"))
                endTime = long(getColumnIndexOrThrow(stmt, "downloadSize"))
                // These values are narrowed back to Int, matching how bind widened the same two
                // fields.
                priority = long(getColumnIndexOrThrow(stmt, "tsSize"))?.toInt()
                rank = long(getColumnIndexOrThrow(stmt, "tsCompleteSize"))?.toInt()
                timestamp = long(getColumnIndexOrThrow(stmt, "createTime"))
                lastModified = long(getColumnIndexOrThrow(stmt, "duration"))
                this.url = text(getColumnIndexOrThrow(stmt, "dir"))
                iconUrl = text(getColumnIndexOrThrow(stmt, "thumb"))
                faviconPath = text(getColumnIndexOrThrow(stmt, "codec"))
            }
        }
    }

    /**
     * Removes every row with this url and name, not just the first one the limit 1 in getSource
     * would find.
     */
    fun deleteByPath(url: String?, name: String?) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("delete from m3u8_download_data where url = ? and name = ?").use { stmt ->
                if (url == null) stmt.bindNull(1) else stmt.bindText(1, url)
                if (name == null) stmt.bindNull(2) else stmt.bindText(2, name)
                stmt.step()
            }
        }
    }
}
