package app.adapters

import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.download.db.DbQueryFunction
import com.peldevo.web.smart.browser.db.BrowserDB_Impl

/** The download_data DAO. Its rows are TrackItems, with the field for each column that DbQueryFunction reads back. */
class DownloadDao(val database: BrowserDB_Impl) {
    private val insertAdapter = object : EntityInsertAdapter<TrackItem>() {
        override fun createQuery() = "INSERT OR REPLACE INTO `download_data` (`id`,`taskId`,`url`,`fileName`,`filePath`,`downloadSize`,`totalSize`,`progress`,`fileType`,`state`,`speed`,`averageSpeed`,`createTime`,`orgUrl`,`duration`,`played`,`lastplay`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: TrackItem) {
            fun text(index: Int, value: String?) = if (value == null) statement.bindNull(index) else statement.bindText(index, value)
            statement.bindLong(1, entity.kind.toLong())
            statement.bindLong(2, entity.ext.toLong())
            text(3, entity.mediaId)
            text(4, entity.dataPath)
            text(5, entity.displayName)
            statement.bindLong(6, entity.sizeBytes)
            statement.bindLong(7, entity.modifiedAt)
            statement.bindLong(8, entity.pos.toLong())
            text(9, entity.category)
            statement.bindLong(10, entity.level.toLong())
            text(11, entity.title)
            text(12, entity.artist)
            statement.bindLong(13, entity.addedAt)
            text(14, entity.album)
            statement.bindLong(15, entity.duration)
            statement.bindLong(16, entity.updatedAt)
            statement.bindLong(17, entity.lastPlay)
        }
    }

    fun insertItem(item: TrackItem) {
        performBlocking(database, false, true) { insertAdapter.insert(it, item) }
    }

    fun findItem(url: String): TrackItem? = performBlocking(database, true, false, DbQueryFunction(url, 3)) as TrackItem?

    /** The stored download of a URL (findItem), under the name the detect dialog reads. */
    fun store(url: String): TrackItem? = findItem(url)

    /** The rows stored for the local file [path]. */
    @Suppress("UNCHECKED_CAST")
    fun getItemByPath(path: String): List<TrackItem> = performBlocking(database, true, false, DbQueryFunction(path, 1)) as List<TrackItem>

    /** Writes [item] back over the row with its id. */
    fun updateItem(item: TrackItem) = insertItem(item)

    fun removeItem(item: TrackItem) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("delete from download_data where id = ?").use { it.bindLong(1, item.kind.toLong()); it.step() }
        }
    }

    /** The rows of the download of [url] saved as [fileName]. */
    fun findItems(fileName: String?, url: String?): List<TrackItem> = query("select * from download_data where url = ? and fileName = ?") {
        if (url == null) it.bindNull(1) else it.bindText(1, url)
        if (fileName == null) it.bindNull(2) else it.bindText(2, fileName)
    }

    fun findItem(url: String?, fileName: String?): TrackItem? = findItems(fileName, url).firstOrNull()

    /** The row of the download saved in folder [dir] (its filePath), or null. */
    fun findByFolder(dir: String): TrackItem? = query("select * from download_data where filePath = ? limit 1") {
        it.bindText(1, dir)
    }.firstOrNull()

    /** The row of the download engine's task [taskId] for [url], or null. */
    fun findByKey(taskId: Int, url: String): TrackItem? = query("select * from download_data where taskId = ? and url = ?") {
        it.bindLong(1, taskId.toLong()); it.bindText(2, url)
    }.firstOrNull()

    /** The progress of the download of [url] saved as [fileName]: bytes so far, percent, state and speeds. */
    fun updateProgress(downloadSize: Long, progress: Int, state: Int, speed: String?, averageSpeed: String?, url: String, fileName: String) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("update download_data set downloadSize = ?, progress = ?, state = ?, speed = ?, averageSpeed = ? where url = ? and fileName = ?").use {
                it.bindLong(1, downloadSize)
                it.bindLong(2, progress.toLong())
                it.bindLong(3, state.toLong())
                it.bindText(4, speed ?: "")
                it.bindText(5, averageSpeed ?: "")
                it.bindText(6, url)
                it.bindText(7, fileName)
                it.step()
            }
        }
    }

    fun deleteItem(url: String, fileName: String) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("delete from download_data where url = ? and fileName = ?").use { it.bindText(1, url); it.bindText(2, fileName); it.step() }
        }
    }

    /** Runs [sql] with the values that [bind] sets and reads its rows as DbQueryFunction does. */
    private fun query(sql: String, bind: (SQLiteStatement) -> Unit): List<TrackItem> = performBlocking(database, true, false) { connection: SQLiteConnection ->
        connection.prepare(sql).use { stmt ->
            bind(stmt)
            fun text(name: String) = getColumnIndexOrThrow(stmt, name).let { if (stmt.isNull(it)) null else stmt.getText(it) }
            fun long(name: String) = stmt.getLong(getColumnIndexOrThrow(stmt, name))
            buildList {
                while (stmt.step()) add(TrackItem().apply {
                    kind = long("id").toInt(); ext = long("taskId").toInt(); mediaId = text("url"); dataPath = text("fileName")
                    displayName = text("filePath"); sizeBytes = long("downloadSize"); modifiedAt = long("totalSize")
                    pos = long("progress").toInt(); category = text("fileType"); level = long("state").toInt(); title = text("speed")
                    artist = text("averageSpeed"); addedAt = long("createTime"); album = text("orgUrl"); duration = long("duration")
                    updatedAt = long("played"); lastPlay = long("lastplay")
                })
            }
        }
    }
}
