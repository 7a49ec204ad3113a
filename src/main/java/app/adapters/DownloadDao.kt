package app.adapters

import androidx.room.EntityInsertAdapter
import androidx.room.util.performBlocking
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
}
