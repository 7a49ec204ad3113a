/*
 * Implements one function object whose behavior is picked by the integer kind. Kind 0 is a
 * bookmark-folder test, kinds 1 to 12 each run one prepared SQLite statement on the connection
 * passed in, and any other kind combines a string argument with key. Each database branch binds
 * key as the statement's text parameter, or SQL NULL when key is null, reads columns by name and
 * copies them into a model object. A branch returns a list, one object or null, a count, a
 * timestamp, or null after a delete, and its statement is closed before it returns, including when
 * reading throws. Callers must pass the argument type the chosen kind casts to, and must cast the
 * Any? result back themselves.
 */
package app.download.db

import app.bookmark.BookmarkType
import app.adapters.BrowserRecord
import app.adapters.ContentRecord
import app.adapters.HeaderHistory
import app.adapters.TrackItem
import app.adapters.ViewConfig
import app.adapters.WebHistoryItem
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * Query bodies and predicates selected by [kind]; [key] is the value bound to the query or compared against.
 */
class DbQueryFunction(
    val key: String?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Dispatches on kind with no shared setup. The cast at the start of each branch throws
     * ClassCastException if p1 has another type, for example a String passed with kind 3. The
     * result type differs per branch: Boolean for 0, List for 1, 2, 4, 7 and 8, a nullable single
     * row for 3, 9, 10 and 11, Int for 5, null for 6, Long? for 12 and a String for any other
     * kind.
     */
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        // True only for a folder whose uuid equals key, which is the same pair of conditions as
        // the filter in syncBookmarks. A null key matches only items whose uuid is null.
        0 -> (p1 as WebHistoryItem).type == BookmarkType.FOLDER && p1.uuid == key
        // Returns every download_data row whose filePath equals key, in whatever order SQLite
        // yields them, and an empty list when none match. A null key binds SQL NULL, and because
        // filePath = NULL is never true, the result is then always empty. Column indexes are
        // looked up once before stepping, and getColumnIndexOrThrow throws if the result lacks any
        // of the 17 named columns.
        1 -> (p1 as SQLiteConnection).prepare("select * from download_data where filePath = (?)").use { _stmt -> if (key == null) _stmt.bindNull(1) else _stmt.bindText(1, key); val _column1 = getColumnIndexOrThrow(_stmt, "id"); val _column2 = getColumnIndexOrThrow(_stmt, "taskId"); val _column3 = getColumnIndexOrThrow(_stmt, "url"); val _column4 = getColumnIndexOrThrow(_stmt, "fileName"); val _column5 = getColumnIndexOrThrow(_stmt, "filePath"); val _column6 = getColumnIndexOrThrow(_stmt, "downloadSize"); val _column7 = getColumnIndexOrThrow(_stmt, "totalSize"); val _column8 = getColumnIndexOrThrow(_stmt, "progress"); val _column9 = getColumnIndexOrThrow(_stmt, "fileType"); val _column10 = getColumnIndexOrThrow(_stmt, "state"); val _column11 = getColumnIndexOrThrow(_stmt, "speed"); val _column12 = getColumnIndexOrThrow(_stmt, "averageSpeed"); val _column13 = getColumnIndexOrThrow(_stmt, "createTime"); val _column14 = getColumnIndexOrThrow(_stmt, "orgUrl"); val _column15 = getColumnIndexOrThrow(_stmt, "duration"); val _column16 = getColumnIndexOrThrow(_stmt, "played"); val _column17 = getColumnIndexOrThrow(_stmt, "lastplay"); val _result = ArrayList<TrackItem>(); while (_stmt.step()) {
            val _item: TrackItem
            _item = TrackItem()
            // Columns map to TrackItem fields by position rather than by name: id to kind, taskId
            // to ext, url to mediaId, fileName to dataPath, filePath to displayName, and so on
            // down to lastplay into lastPlay. Integer columns are read as Long and narrowed with
            // toInt, so values above Int.MAX_VALUE wrap.
            _item.kind = _stmt.getLong(_column1).toInt()
            _item.ext = _stmt.getLong(_column2).toInt()
            // Text columns turn SQL NULL into Kotlin null, while the numeric columns are read
            // through getLong without a null check.
            _item.mediaId = if (_stmt.isNull(_column3)) null else _stmt.getText(_column3)
            _item.dataPath = if (_stmt.isNull(_column4)) null else _stmt.getText(_column4)
            _item.displayName = if (_stmt.isNull(_column5)) null else _stmt.getText(_column5)
            _item.sizeBytes = _stmt.getLong(_column6)
            _item.modifiedAt = _stmt.getLong(_column7)
            _item.pos = _stmt.getLong(_column8).toInt()
            _item.category = if (_stmt.isNull(_column9)) null else _stmt.getText(_column9)
            _item.level = _stmt.getLong(_column10).toInt()
            _item.title = if (_stmt.isNull(_column11)) null else _stmt.getText(_column11)
            _item.artist = if (_stmt.isNull(_column12)) null else _stmt.getText(_column12)
            _item.addedAt = _stmt.getLong(_column13)
            _item.album = if (_stmt.isNull(_column14)) null else _stmt.getText(_column14)
            _item.duration = _stmt.getLong(_column15)
            _item.updatedAt = _stmt.getLong(_column16)
            _item.lastPlay = _stmt.getLong(_column17)
            _result.add(_item)
        }
        _result
    }

        // Runs the same query and row mapping as kind 1, so both kinds return equal lists for the
        // same key and connection.
        2 -> (p1 as SQLiteConnection).prepare("select * from download_data where filePath = (?)").use { _stmt -> if (key == null) _stmt.bindNull(1) else _stmt.bindText(1, key); val _column1 = getColumnIndexOrThrow(_stmt, "id"); val _column2 = getColumnIndexOrThrow(_stmt, "taskId"); val _column3 = getColumnIndexOrThrow(_stmt, "url"); val _column4 = getColumnIndexOrThrow(_stmt, "fileName"); val _column5 = getColumnIndexOrThrow(_stmt, "filePath"); val _column6 = getColumnIndexOrThrow(_stmt, "downloadSize"); val _column7 = getColumnIndexOrThrow(_stmt, "totalSize"); val _column8 = getColumnIndexOrThrow(_stmt, "progress"); val _column9 = getColumnIndexOrThrow(_stmt, "fileType"); val _column10 = getColumnIndexOrThrow(_stmt, "state"); val _column11 = getColumnIndexOrThrow(_stmt, "speed"); val _column12 = getColumnIndexOrThrow(_stmt, "averageSpeed"); val _column13 = getColumnIndexOrThrow(_stmt, "createTime"); val _column14 = getColumnIndexOrThrow(_stmt, "orgUrl"); val _column15 = getColumnIndexOrThrow(_stmt, "duration"); val _column16 = getColumnIndexOrThrow(_stmt, "played"); val _column17 = getColumnIndexOrThrow(_stmt, "lastplay"); val _result = ArrayList<TrackItem>(); while (_stmt.step()) {
            val _item: TrackItem
            _item = TrackItem()
            _item.kind = _stmt.getLong(_column1).toInt()
            _item.ext = _stmt.getLong(_column2).toInt()
            _item.mediaId = if (_stmt.isNull(_column3)) null else _stmt.getText(_column3)
            _item.dataPath = if (_stmt.isNull(_column4)) null else _stmt.getText(_column4)
            _item.displayName = if (_stmt.isNull(_column5)) null else _stmt.getText(_column5)
            _item.sizeBytes = _stmt.getLong(_column6)
            _item.modifiedAt = _stmt.getLong(_column7)
            _item.pos = _stmt.getLong(_column8).toInt()
            _item.category = if (_stmt.isNull(_column9)) null else _stmt.getText(_column9)
            _item.level = _stmt.getLong(_column10).toInt()
            _item.title = if (_stmt.isNull(_column11)) null else _stmt.getText(_column11)
            _item.artist = if (_stmt.isNull(_column12)) null else _stmt.getText(_column12)
            _item.addedAt = _stmt.getLong(_column13)
            _item.album = if (_stmt.isNull(_column14)) null else _stmt.getText(_column14)
            _item.duration = _stmt.getLong(_column15)
            _item.updatedAt = _stmt.getLong(_column16)
            _item.lastPlay = _stmt.getLong(_column17)
            _result.add(_item)
        }
        _result
    }

        // Looks up a download by url and returns only the first matching row, or null when there
        // is none. The query has no ORDER BY or LIMIT, so if several rows share the url, which one
        // comes back depends on SQLite's scan order, and the rest are dropped when the statement
        // closes.
        3 -> (p1 as SQLiteConnection).prepare("select * from download_data where url = (?)").use { _stmt -> if (key == null) _stmt.bindNull(1) else _stmt.bindText(1, key); val _column1 = getColumnIndexOrThrow(_stmt, "id"); val _column2 = getColumnIndexOrThrow(_stmt, "taskId"); val _column3 = getColumnIndexOrThrow(_stmt, "url"); val _column4 = getColumnIndexOrThrow(_stmt, "fileName"); val _column5 = getColumnIndexOrThrow(_stmt, "filePath"); val _column6 = getColumnIndexOrThrow(_stmt, "downloadSize"); val _column7 = getColumnIndexOrThrow(_stmt, "totalSize"); val _column8 = getColumnIndexOrThrow(_stmt, "progress"); val _column9 = getColumnIndexOrThrow(_stmt, "fileType"); val _column10 = getColumnIndexOrThrow(_stmt, "state"); val _column11 = getColumnIndexOrThrow(_stmt, "speed"); val _column12 = getColumnIndexOrThrow(_stmt, "averageSpeed"); val _column13 = getColumnIndexOrThrow(_stmt, "createTime"); val _column14 = getColumnIndexOrThrow(_stmt, "orgUrl"); val _column15 = getColumnIndexOrThrow(_stmt, "duration"); val _column16 = getColumnIndexOrThrow(_stmt, "played"); val _column17 = getColumnIndexOrThrow(_stmt, "lastplay"); val _result: TrackItem?; if (_stmt.step()) {
            _result = TrackItem()
            // Uses the same positional column-to-field mapping as the list branches above.
            _result.kind = _stmt.getLong(_column1).toInt()
            _result.ext = _stmt.getLong(_column2).toInt()
            _result.mediaId = if (_stmt.isNull(_column3)) null else _stmt.getText(_column3)
            _result.dataPath = if (_stmt.isNull(_column4)) null else _stmt.getText(_column4)
            _result.displayName = if (_stmt.isNull(_column5)) null else _stmt.getText(_column5)
            _result.sizeBytes = _stmt.getLong(_column6)
            _result.modifiedAt = _stmt.getLong(_column7)
            _result.pos = _stmt.getLong(_column8).toInt()
            _result.category = if (_stmt.isNull(_column9)) null else _stmt.getText(_column9)
            _result.level = _stmt.getLong(_column10).toInt()
            _result.title = if (_stmt.isNull(_column11)) null else _stmt.getText(_column11)
            _result.artist = if (_stmt.isNull(_column12)) null else _stmt.getText(_column12)
            _result.addedAt = _stmt.getLong(_column13)
            _result.album = if (_stmt.isNull(_column14)) null else _stmt.getText(_column14)
            _result.duration = _stmt.getLong(_column15)
            _result.updatedAt = _stmt.getLong(_column16)
            _result.lastPlay = _stmt.getLong(_column17)
        } else {
            _result = null
        }
        _result
    }

        // Substring search on fileName: the pattern is key wrapped in % wildcards, so key mp4
        // matches clip.mp4 and also CLIP.MP4, since SQLite's LIKE ignores case for ASCII letters
        // by default. Any % or _ inside key acts as a wildcard too. An empty key matches every row
        // with a non-null fileName, and a null key makes the whole pattern NULL and returns an
        // empty list.
        4 -> (p1 as SQLiteConnection).prepare("SELECT * FROM download_data WHERE fileName LIKE '%' || ? || '%'").use { _stmt -> if (key == null) _stmt.bindNull(1) else _stmt.bindText(1, key); val _column1 = getColumnIndexOrThrow(_stmt, "id"); val _column2 = getColumnIndexOrThrow(_stmt, "taskId"); val _column3 = getColumnIndexOrThrow(_stmt, "url"); val _column4 = getColumnIndexOrThrow(_stmt, "fileName"); val _column5 = getColumnIndexOrThrow(_stmt, "filePath"); val _column6 = getColumnIndexOrThrow(_stmt, "downloadSize"); val _column7 = getColumnIndexOrThrow(_stmt, "totalSize"); val _column8 = getColumnIndexOrThrow(_stmt, "progress"); val _column9 = getColumnIndexOrThrow(_stmt, "fileType"); val _column10 = getColumnIndexOrThrow(_stmt, "state"); val _column11 = getColumnIndexOrThrow(_stmt, "speed"); val _column12 = getColumnIndexOrThrow(_stmt, "averageSpeed"); val _column13 = getColumnIndexOrThrow(_stmt, "createTime"); val _column14 = getColumnIndexOrThrow(_stmt, "orgUrl"); val _column15 = getColumnIndexOrThrow(_stmt, "duration"); val _column16 = getColumnIndexOrThrow(_stmt, "played"); val _column17 = getColumnIndexOrThrow(_stmt, "lastplay"); val _result = ArrayList<TrackItem>(); while (_stmt.step()) {
            val _item: TrackItem
            _item = TrackItem()
            _item.kind = _stmt.getLong(_column1).toInt()
            _item.ext = _stmt.getLong(_column2).toInt()
            _item.mediaId = if (_stmt.isNull(_column3)) null else _stmt.getText(_column3)
            _item.dataPath = if (_stmt.isNull(_column4)) null else _stmt.getText(_column4)
            _item.displayName = if (_stmt.isNull(_column5)) null else _stmt.getText(_column5)
            _item.sizeBytes = _stmt.getLong(_column6)
            _item.modifiedAt = _stmt.getLong(_column7)
            _item.pos = _stmt.getLong(_column8).toInt()
            _item.category = if (_stmt.isNull(_column9)) null else _stmt.getText(_column9)
            _item.level = _stmt.getLong(_column10).toInt()
            _item.title = if (_stmt.isNull(_column11)) null else _stmt.getText(_column11)
            _item.artist = if (_stmt.isNull(_column12)) null else _stmt.getText(_column12)
            _item.addedAt = _stmt.getLong(_column13)
            _item.album = if (_stmt.isNull(_column14)) null else _stmt.getText(_column14)
            _item.duration = _stmt.getLong(_column15)
            _item.updatedAt = _stmt.getLong(_column16)
            _item.lastPlay = _stmt.getLong(_column17)
            _result.add(_item)
        }
        _result
    }

        // Counts rows whose fileName equals key exactly. count(*) always yields one row, so the
        // else branch only covers an empty result, and the Long count is narrowed to Int. A null
        // key counts 0.
        5 -> (p1 as SQLiteConnection).prepare("select count(*) from download_data where fileName=(?)").use { _stmt -> if (key == null) _stmt.bindNull(1) else _stmt.bindText(1, key); val _result: Int; if (_stmt.step()) {
            _result = _stmt.getLong(0).toInt()
        } else {
            _result = 0
        }
        _result
    }

        // Deletes every FileData row whose data column equals key. A single step executes the
        // statement, and the number of deleted rows is not read. A null key deletes nothing.
        6 -> {
            (p1 as SQLiteConnection).prepare("DELETE from FileData where data = ?").use { _stmt -> if (key == null) _stmt.bindNull(1) else _stmt.bindText(1, key); _stmt.step() }
            // The delete has no result to hand back, so this branch returns null.
            null
        }

        // Selects AggregationGarbageModel rows with type fixed to 1 and pkgNameOrType equal to
        // key; only the second parameter depends on key. Columns map to ContentRecord by position:
        // id to id, cacheType to url, cacheTypeName to title, path to path, pkgNameOrType to
        // mimeType and type to status.
        7 -> (p1 as SQLiteConnection).prepare("select * from AggregationGarbageModel where type = ? and pkgNameOrType = ?").use { _stmt -> _stmt.bindLong(1, 1.toLong()); if (key == null) _stmt.bindNull(2) else _stmt.bindText(2, key); val _column1 = getColumnIndexOrThrow(_stmt, "id"); val _column2 = getColumnIndexOrThrow(_stmt, "cacheType"); val _column3 = getColumnIndexOrThrow(_stmt, "cacheTypeName"); val _column4 = getColumnIndexOrThrow(_stmt, "path"); val _column5 = getColumnIndexOrThrow(_stmt, "pkgNameOrType"); val _column6 = getColumnIndexOrThrow(_stmt, "type"); val _result = ArrayList<ContentRecord>(); while (_stmt.step()) {
            val _item: ContentRecord
            _item = ContentRecord()
            _item.id = if (_stmt.isNull(_column1)) null else _stmt.getLong(_column1)
            _item.url = if (_stmt.isNull(_column2)) null else _stmt.getText(_column2)
            _item.title = if (_stmt.isNull(_column3)) null else _stmt.getText(_column3)
            _item.path = if (_stmt.isNull(_column4)) null else _stmt.getText(_column4)
            _item.mimeType = if (_stmt.isNull(_column5)) null else _stmt.getText(_column5)
            _item.status = _stmt.getLong(_column6).toInt()
            _result.add(_item)
        }
        _result
    }

        // Uses the same table and mapping as kind 7, but type is fixed to 2 and key is compared
        // with cacheType instead. The statement is closed in the finally block, as use does in the
        // other branches, so it is released whether the loop finishes or a read throws.
        8 -> {
            val _stmt = (p1 as SQLiteConnection).prepare("select * from AggregationGarbageModel where type = ? and cacheType = ?")
            try {
                _stmt.bindLong(1, 2.toLong()); if (key == null) _stmt.bindNull(2) else _stmt.bindText(2, key); val _column1 = getColumnIndexOrThrow(_stmt, "id"); val _column2 = getColumnIndexOrThrow(_stmt, "cacheType"); val _column3 = getColumnIndexOrThrow(_stmt, "cacheTypeName"); val _column4 = getColumnIndexOrThrow(_stmt, "path"); val _column5 = getColumnIndexOrThrow(_stmt, "pkgNameOrType"); val _column6 = getColumnIndexOrThrow(_stmt, "type"); val _result = ArrayList<ContentRecord>(); while (_stmt.step()) {
                    val _item: ContentRecord
                    _item = ContentRecord()
                    // ContentRecord's id is nullable, so a NULL id column becomes null rather than
                    // being read through getLong.
                    _item.id = if (_stmt.isNull(_column1)) null else _stmt.getLong(_column1)
                    _item.url = if (_stmt.isNull(_column2)) null else _stmt.getText(_column2)
                    _item.title = if (_stmt.isNull(_column3)) null else _stmt.getText(_column3)
                    _item.path = if (_stmt.isNull(_column4)) null else _stmt.getText(_column4)
                    _item.mimeType = if (_stmt.isNull(_column5)) null else _stmt.getText(_column5)
                    _item.status = _stmt.getLong(_column6).toInt()
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

        // Fetches at most one header_history row for the url, which LIMIT 1 enforces, and returns
        // null when none exists. All three columns are null-checked, so a stored NULL headerJson
        // comes back as a HeaderHistory whose headerJson is null, not as a missing result.
        9 -> (p1 as SQLiteConnection).prepare("select * from header_history where url = ? limit 1").use { _stmt -> if (key == null) _stmt.bindNull(1) else _stmt.bindText(1, key); val _column1 = getColumnIndexOrThrow(_stmt, "id"); val _column2 = getColumnIndexOrThrow(_stmt, "url"); val _column3 = getColumnIndexOrThrow(_stmt, "headerJson"); val _result: HeaderHistory?; if (_stmt.step()) {
            _result = HeaderHistory()
            _result.id = if (_stmt.isNull(_column1)) null else _stmt.getLong(_column1).toInt()
            _result.url = if (_stmt.isNull(_column2)) null else _stmt.getText(_column2)
            _result.headerJson = if (_stmt.isNull(_column3)) null else _stmt.getText(_column3)
        } else {
            _result = null
        }
        _result
    }

        // Finds an m3u8_download_data row by its dir column and returns the first match or null.
        // Fields map by position: id to visitCount, url to title, name to subtitle, redirectUrl to
        // summary, totalSize and downloadSize to startTime and endTime, tsSize and tsCompleteSize
        // to priority and rank, createTime to timestamp, duration to lastModified, dir to url,
        // thumb to iconUrl and codec to faviconPath.
        10 -> (p1 as SQLiteConnection).prepare("select * from m3u8_download_data where dir = ?").use { _stmt -> if (key == null) _stmt.bindNull(1) else _stmt.bindText(1, key); val _column1 = getColumnIndexOrThrow(_stmt, "id"); val _column2 = getColumnIndexOrThrow(_stmt, "url"); val _column3 = getColumnIndexOrThrow(_stmt, "name"); val _column4 = getColumnIndexOrThrow(_stmt, "redirectUrl"); val _column5 = getColumnIndexOrThrow(_stmt, "totalSize"); val _column6 = getColumnIndexOrThrow(_stmt, "downloadSize"); val _column7 = getColumnIndexOrThrow(_stmt, "tsSize"); val _column8 = getColumnIndexOrThrow(_stmt, "tsCompleteSize"); val _column9 = getColumnIndexOrThrow(_stmt, "createTime"); val _column10 = getColumnIndexOrThrow(_stmt, "duration"); val _column11 = getColumnIndexOrThrow(_stmt, "dir"); val _column12 = getColumnIndexOrThrow(_stmt, "thumb"); val _column13 = getColumnIndexOrThrow(_stmt, "codec"); val _result: BrowserRecord?; if (_stmt.step()) {
            _result = BrowserRecord()
            // id is the only column here read without a null check; every other field keeps SQL
            // NULL as null.
            _result.visitCount = _stmt.getLong(_column1).toInt()
            _result.title = if (_stmt.isNull(_column2)) null else _stmt.getText(_column2)
            _result.subtitle = if (_stmt.isNull(_column3)) null else _stmt.getText(_column3)
            _result.summary = if (_stmt.isNull(_column4)) null else _stmt.getText(_column4)
            _result.startTime = if (_stmt.isNull(_column5)) null else _stmt.getLong(_column5)
            _result.endTime = if (_stmt.isNull(_column6)) null else _stmt.getLong(_column6)
            _result.priority = if (_stmt.isNull(_column7)) null else _stmt.getLong(_column7).toInt()
            _result.rank = if (_stmt.isNull(_column8)) null else _stmt.getLong(_column8).toInt()
            _result.timestamp = if (_stmt.isNull(_column9)) null else _stmt.getLong(_column9)
            _result.lastModified = if (_stmt.isNull(_column10)) null else _stmt.getLong(_column10)
            _result.url = if (_stmt.isNull(_column11)) null else _stmt.getText(_column11)
            _result.iconUrl = if (_stmt.isNull(_column12)) null else _stmt.getText(_column12)
            _result.faviconPath = if (_stmt.isNull(_column13)) null else _stmt.getText(_column13)
        } else {
            _result = null
        }
        _result
    }

        // Looks up a quickicon row by url and returns the first match or null. The row must have a
        // non-null icon_url, because the !! on label throws NullPointerException for a stored
        // NULL. The !! on tag cannot fail for a matched row, since url = ? never matches a NULL
        // url.
        11 -> (p1 as SQLiteConnection).prepare("select * from quickicon where url = ?").use { _stmt -> if (key == null) _stmt.bindNull(1) else _stmt.bindText(1, key); val _column1 = getColumnIndexOrThrow(_stmt, "id"); val _column2 = getColumnIndexOrThrow(_stmt, "type"); val _column3 = getColumnIndexOrThrow(_stmt, "icon_url"); val _column4 = getColumnIndexOrThrow(_stmt, "url"); val _column5 = getColumnIndexOrThrow(_stmt, "size"); val _result: ViewConfig?; if (_stmt.step()) {
            _result = ViewConfig()
            _result.index = _stmt.getLong(_column1).toInt()
            _result.mode = _stmt.getLong(_column2).toInt()
            _result.label = (if (_stmt.isNull(_column3)) null else _stmt.getText(_column3))!!
            _result.tag = (if (_stmt.isNull(_column4)) null else _stmt.getText(_column4))!!
            _result.flags = _stmt.getLong(_column5).toInt()
        } else {
            _result = null
        }
        _result
    }

        // Returns the newest createTime recorded in webhistory for the url, or null if the url has
        // no rows or its newest createTime is NULL. The && checks isNull only after step has
        // produced a row. Example: rows with createTime 100 and 250 for the same url give 250.
        12 -> (p1 as SQLiteConnection).prepare("SELECT createTime FROM webhistory WHERE url = ? ORDER BY createTime DESC LIMIT 1").use { _stmt -> if (key == null) _stmt.bindNull(1) else _stmt.bindText(1, key); val _result: Long?; if (_stmt.step() && !_stmt.isNull(0)) {
            _result = _stmt.getLong(0)
        } else {
            _result = null
        }
        _result
    }

        else -> {
            // Any kind outside 0 to 12 lands here and treats p1 as a String, so a non-String p1
            // throws ClassCastException.
            val str = p1 as String
            if (str.isBlank()) {
                // For blank input the longer of key and str wins, and a tie goes to str. An empty
                // str with key ab gives ab, while three spaces with key ab gives the three spaces.
                // key must be non-null here, or the !! throws NullPointerException.
                if (str.length < key!!.length) key else str
            } else {
                // Non-blank input is prefixed with key, and key may be null here.
                key + str
            }
        }
    }
}
