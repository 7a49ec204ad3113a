/*
 * Runs one prepared SQL statement on an open connection and maps each result row into a
 * LocalMedia, keeping the order in which the statement returns the rows. The statement's
 * placeholders must be the selection values first, then three numeric ones.
 */
package app.adapters

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class MediaQuery(
    dao: FileDao,
    val sql: String,
    val selection: Set<String?>,
    val limit: Int,
    val offset: Int
) : (SQLiteConnection) -> List<LocalMedia> {
    /**
     * The statement is closed in finally, so it is released whether the rows map cleanly or a call
     * throws.
     */
    override fun invoke(db: SQLiteConnection): List<LocalMedia> {
        val statement = db.prepare(sql)
        val items = mutableListOf<LocalMedia>()
        try {
            var index = 1
            // Placeholders are numbered from 1 in the set's iteration order, and a null element is
            // bound as SQL NULL.
            selection.forEach {
                if (it == null) {
                    statement.bindNull(index)
                } else {
                    statement.bindText(index, it)
                }
                index++
            }
            // the selection arguments are followed by three numeric placeholders
            statement.bindLong(index, 50L)
            statement.bindLong(index + 1, offset.toLong())
            statement.bindLong(index + 2, 50L)
            val query: SQLiteStatement = statement

            // Each column is looked up by name once. A missing column throws before any row is
            // read.
            val index0 = getColumnIndexOrThrow(query, "id")
            val index1 = getColumnIndexOrThrow(query, "mediaId")
            val index2 = getColumnIndexOrThrow(query, "displayName")
            val index3 =
                getColumnIndexOrThrow(query, "dateModifiedInSeconds")
            val index4 = getColumnIndexOrThrow(query, "data")
            val index5 = getColumnIndexOrThrow(query, "size")
            val index6 = getColumnIndexOrThrow(query, "ext")
            val index7 = getColumnIndexOrThrow(query, "category")
            val index8 = getColumnIndexOrThrow(query, "duration")
            val index9 = getColumnIndexOrThrow(query, "played")
            val index10 = getColumnIndexOrThrow(query, "lastplay")
            while (statement.step()) {
                val item = LocalMedia()
                item.id = query.getLong(index0)
                item.mediaIdValue = if (query.isNull(index1))
                    null else query.getLong(index1)
                // The text columns displayName, data and ext must be non-null in every row, since
                // a null value throws at the !! operator.
                item.displayName =
                    (if (query.isNull(index2)) null else query.getText(index2))!!
                item.modifiedAt = query.getLong(index3)
                item.dataPath =
                    (if (query.isNull(index4)) null else query.getText(index4))!!
                item.sizeBytes = query.getLong(index5)
                item.title = (if (query.isNull(index6)) null else query.getText(index6))!!
                // category is stored as text and is turned into a MediaType by
                // FileDao.parseCategory.
                item.category = FileDao.parseCategory(query.getText(index7))
                item.duration = query.getLong(index8)
                item.playedAt = query.getLong(index9)
                item.lastPlay = query.getLong(index10)
                items.add(item)
            }
        } finally {
            statement.close()
        }

        return items
    }
}
