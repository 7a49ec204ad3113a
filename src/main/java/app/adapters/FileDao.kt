/*
 * Reads and writes the FileData table of local media on the app's Room database, each call run
 * blocking through performBlocking: read-only for queries, in a write transaction for inserts,
 * updates and deletes. Every query goes through query, which binds at most one text argument and
 * maps each row with read. The category column round-trips as a MediaType name, so a stored name
 * that matches no MediaType constant makes valueOf throw while reading.
 */
package app.adapters

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import media.MediaType

/** The FileData DAO: local media files, whose rows are LocalMedia. */
class FileDao(val database: BrowserDB_Impl) {
    val __insertAdapterOfFileData = DaoInsertAdapter(this, 1)

    /** The category column holds the MediaType's name. */
    fun mediaTypeToString(type: MediaType): String = type.name

    companion object {
        /** The MediaType whose name the category column holds. */
        @JvmStatic
        fun parseCategory(value: String): MediaType = MediaType.valueOf(value)
    }

    fun getAll(): List<LocalMedia> = query("SELECT * FROM FileData", null)

    /** The rows of one category. */
    fun getMedia(type: MediaType): List<LocalMedia> = query("SELECT * FROM FileData WHERE category = ?", mediaTypeToString(type))

    /** The row of the file at path, if any. */
    fun getByPath(path: String): LocalMedia? = query("SELECT * FROM FileData WHERE data = ?", path).firstOrNull()

    fun insert(items: List<LocalMedia>) {
        performBlocking(database, false, true) { __insertAdapterOfFileData.insert(it, items) }
    }

    fun update(item: LocalMedia) = update(listOf(item))

    fun update(items: List<LocalMedia>) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("UPDATE FileData SET mediaId = ?, displayName = ?, dateModifiedInSeconds = ?, data = ?, size = ?, ext = ?, category = ?, duration = ?, played = ?, lastplay = ? WHERE id = ?").use { stmt ->
                for (item in items) {
                    // Reset lets the one prepared statement run again for the next item, and all
                    // eleven parameters are bound anew, so no value carries over from the previous
                    // item.
                    stmt.reset()
                    val mediaId = item.mediaIdValue
                    // A null mediaId is stored as SQL NULL, which read turns back into null.
                    if (mediaId == null) stmt.bindNull(1) else stmt.bindLong(1, mediaId)
                    stmt.bindText(2, item.displayName)
                    stmt.bindLong(3, item.modifiedAt)
                    stmt.bindText(4, item.dataPath)
                    stmt.bindLong(5, item.sizeBytes)
                    // The title goes into the ext column, and read fills title from ext, so the
                    // two stay paired.
                    stmt.bindText(6, item.title)
                    stmt.bindText(7, mediaTypeToString(item.category))
                    stmt.bindLong(8, item.duration)
                    stmt.bindLong(9, item.playedAt)
                    stmt.bindLong(10, item.lastPlay)
                    // The id is bound last, for the WHERE clause; an id with no row changes
                    // nothing.
                    stmt.bindLong(11, item.id)
                    stmt.step()
                }
            }
        }
    }

    fun delete(items: List<LocalMedia>) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("DELETE FROM FileData WHERE id = ?").use { stmt ->
                for (item in items) {
                    // Each id is deleted with its own step; an empty list prepares the statement
                    // and deletes nothing.
                    stmt.reset()
                    stmt.bindLong(1, item.id)
                    stmt.step()
                }
            }
        }
    }

    /**
     * A null arg means the SQL has no placeholder; a non-null arg fills the first one.
     */
    private fun query(sql: String, arg: String?): List<LocalMedia> = performBlocking(database, true, false) { connection ->
        connection.prepare(sql).use { stmt ->
            if (arg != null) stmt.bindText(1, arg)
            val rows = ArrayList<LocalMedia>()
            while (stmt.step()) {
                rows.add(read(stmt))
            }
            rows
        }
    }

    /**
     * Column indexes are looked up by name, so the order of SELECT * columns does not matter, but
     * a missing column throws.
     */
    private fun read(stmt: SQLiteStatement) = LocalMedia().apply {
        id = stmt.getLong(getColumnIndexOrThrow(stmt, "id"))
        val mediaIdColumn = getColumnIndexOrThrow(stmt, "mediaId")
        mediaIdValue = if (stmt.isNull(mediaIdColumn)) null else stmt.getLong(mediaIdColumn)
        displayName = stmt.getText(getColumnIndexOrThrow(stmt, "displayName"))
        modifiedAt = stmt.getLong(getColumnIndexOrThrow(stmt, "dateModifiedInSeconds"))
        dataPath = stmt.getText(getColumnIndexOrThrow(stmt, "data"))
        sizeBytes = stmt.getLong(getColumnIndexOrThrow(stmt, "size"))
        title = stmt.getText(getColumnIndexOrThrow(stmt, "ext"))
        category = MediaType.valueOf(stmt.getText(getColumnIndexOrThrow(stmt, "category")))
        duration = stmt.getLong(getColumnIndexOrThrow(stmt, "duration"))
        playedAt = stmt.getLong(getColumnIndexOrThrow(stmt, "played"))
        lastPlay = stmt.getLong(getColumnIndexOrThrow(stmt, "lastplay"))
    }
}
