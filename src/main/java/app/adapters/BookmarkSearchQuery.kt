/*
 * Looks up bookmark rows for one uin, delete status and hidden flag and maps every row to a
 * WebHistoryItem. Rows are found either by exact name and url or by type plus a LIKE pattern on
 * name or url. The constructor overload used fixes mode and decides whether the shared value field
 * holds a url string or a BookmarkType. invoke casts value back to match that mode, binds all
 * placeholders, resolves column indices by name and steps through the rows. Neither statement has
 * ORDER BY, so rows come back in whatever order SQLite produces them.
 */
package app.adapters

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import app.converters.BookmarkConverters

class BookmarkSearchQuery : (SQLiteConnection) -> List<WebHistoryItem> {
    // 0: exact name and url match, 1: bookmarks of a type whose name or url matches a pattern
    val mode: Int
    /**
     * First placeholder in both modes, so results are restricted to one uin.
     */
    val uin: Long
    /**
     * Mode 0 compares it with name by equality. Mode 1 binds it to both LIKE placeholders, so one
     * pattern is tried against name and against url.
     */
    val text: String?
    val value: Any?
    val deleteStatus: DeleteStatus
    /**
     * Bound as 1 or 0 and compared by equality in both modes.
     */
    val isHide: Boolean

    /**
     * Chosen when the third argument is a String? rather than a BookmarkType. The third argument
     * is the exact name and the fourth the exact url.
     */
    constructor(
        db: BookmarkDao,
        uin: Long,
        text: String?,
        value: String?,
        deleteStatus: DeleteStatus,
        isHide: Boolean
    ) {
        // value holds the String? url here, which invoke recovers in mode 0 with a cast to
        // String?.
        mode = 0
        this.uin = uin
        this.text = text
        this.value = value
        this.deleteStatus = deleteStatus
        this.isHide = isHide
    }

    /**
     * Here the BookmarkType comes third and the pattern fourth, the reverse position of the two
     * values compared with the String overload.
     */
    constructor(
        db: BookmarkDao,
        uin: Long,
        value: BookmarkType,
        text: String?,
        deleteStatus: DeleteStatus,
        isHide: Boolean
    ) {
        // value holds the BookmarkType here, which invoke recovers in mode 1 with a cast.
        mode = 1
        this.uin = uin
        this.value = value
        this.text = text
        this.deleteStatus = deleteStatus
        this.isHide = isHide
    }

    /**
     * Each call prepares and drains a new statement, so one instance can be invoked again and
     * every returned list is new.
     */
    override fun invoke(connection: SQLiteConnection): List<WebHistoryItem> =
        if (mode == 0) {
            // Placeholders are 1 uin, 2 name, 3 url, 4 deleteStatus and 5 isHide. Because name and
            // url use equality, % or _ in the text are compared literally, not as wildcards.
            connection.prepare("select * from bookmark where uin=? and name=? and url=? and deleteStatus=? and isHide=?")
                .use { statement ->
                    statement.bindLong(1, uin)
                    // A null text binds NULL, and name=NULL is true for no row in SQL, so the
                    // result is then empty. The same holds for a null url on the next placeholder.
                    if (text == null) statement.bindNull(2) else statement.bindText(2, text)
                    // Only mode 0 reaches this cast, and only the constructor that stores a
                    // String? in value sets mode 0, so the cast matches what was stored.
                    val url = value as String?
                    if (url == null) statement.bindNull(3) else statement.bindText(3, url)
                    val _tmpStatus: String? = BookmarkConverters.deleteStatusToString(deleteStatus)
                    // A null converter result binds NULL, and the deleteStatus filter then matches
                    // no row.
                    if (_tmpStatus == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, _tmpStatus)
                    }
                    // true binds 1 and false binds 0, the only values the equality test can
                    // accept.
                    val _tmp: Int = if (isHide) 1 else 0
                    statement.bindLong(5, _tmp.toLong())
                    // Indices are looked up by column name once before the loop, so per-row reads
                    // use stored positions. A column missing from the result makes this throw
                    // before any row is read.
                    val _columnIndexOfUin: Int = getColumnIndexOrThrow(statement, "uin")
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(statement, "type")
                    val _columnIndexOfDeleteStatus: Int = getColumnIndexOrThrow(statement, "deleteStatus")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(statement, "name")
                    val _columnIndexOfUrl: Int = getColumnIndexOrThrow(statement, "url")
                    val _columnIndexOfIconBgColor: Int = getColumnIndexOrThrow(statement, "iconBgColor")
                    val _columnIndexOfParentId: Int = getColumnIndexOrThrow(statement, "parentId")
                    val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(statement, "createTime")
                    val _columnIndexOfUuid: Int = getColumnIndexOrThrow(statement, "uuid")
                    val _columnIndexOfIsHide: Int = getColumnIndexOrThrow(statement, "isHide")
                    val _columnIndexOfIsAdd: Int = getColumnIndexOrThrow(statement, "isAdd")
                    val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(statement, "updateTime")
                    val _result: MutableList<WebHistoryItem> = mutableListOf()
                    // step turns false after the last row, so when nothing matches, an empty list
                    // is returned.
                    while (statement.step()) {
                        val _item: WebHistoryItem
                        val _tmpUin: Long
                        _tmpUin = statement.getLong(_columnIndexOfUin)
                        val _tmpType: BookmarkType
                        val _tmp_1: String?
                        if (statement.isNull(_columnIndexOfType)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = statement.getText(_columnIndexOfType)
                        }
                        _tmpType = BookmarkConverters.toBookmarkType(_tmp_1)
                        val _tmpDeleteStatus: DeleteStatus
                        val _tmp_2: String?
                        if (statement.isNull(_columnIndexOfDeleteStatus)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = statement.getText(_columnIndexOfDeleteStatus)
                        }
                        _tmpDeleteStatus = BookmarkConverters.toDeleteStatus(_tmp_2)
                        val _tmpName: String?
                        if (statement.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = statement.getText(_columnIndexOfName)
                        }
                        val _tmpUrl: String?
                        if (statement.isNull(_columnIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = statement.getText(_columnIndexOfUrl)
                        }
                        val _tmpIconBgColor: Int
                        // Narrowed from the 64-bit cell to Int, keeping the low 32 bits, so
                        // 4294967295 reads as -1.
                        _tmpIconBgColor = statement.getLong(_columnIndexOfIconBgColor).toInt()
                        val _tmpParentId: String?
                        if (statement.isNull(_columnIndexOfParentId)) {
                            _tmpParentId = null
                        } else {
                            _tmpParentId = statement.getText(_columnIndexOfParentId)
                        }
                        val _tmpCreateTime: Long
                        _tmpCreateTime = statement.getLong(_columnIndexOfCreateTime)
                        val _tmpUuid: String?
                        if (statement.isNull(_columnIndexOfUuid)) {
                            _tmpUuid = null
                        } else {
                            _tmpUuid = statement.getText(_columnIndexOfUuid)
                        }
                        val _tmpIsHide: Boolean
                        val _tmp_3: Int
                        // Nonzero reads as true. Since the filter bound isHide to 0 or 1, each row
                        // here matches the instance's isHide field.
                        _tmp_3 = statement.getLong(_columnIndexOfIsHide).toInt()
                        _tmpIsHide = _tmp_3 != 0
                        val _tmpIsAdd: Boolean
                        val _tmp_4: Int
                        _tmp_4 = statement.getLong(_columnIndexOfIsAdd).toInt()
                        _tmpIsAdd = _tmp_4 != 0
                        val _tmpUpdateTime: Long
                        _tmpUpdateTime = statement.getLong(_columnIndexOfUpdateTime)
                        // name, url, parentId and uuid are forced non-null, so one row with NULL
                        // in any of them throws NullPointerException and no list is returned.
                        _item =
                            WebHistoryItem(
                                uin = _tmpUin,
                                type =
                                _tmpType,
                                deleteStatus =
                                _tmpDeleteStatus,
                                name = _tmpName!!,
                                url = _tmpUrl!!,
                                iconBgColor = _tmpIconBgColor,
                                parentId = _tmpParentId!!,
                                createTime = _tmpCreateTime,
                                uuid = _tmpUuid!!,
                                isHide = _tmpIsHide,
                                isAdd = _tmpIsAdd,
                                updateTime = _tmpUpdateTime,
                            )
                        _result.add(_item)
                    }
                    _result
                }
        } else {
            // Only mode 1 reaches this cast, and only the BookmarkType constructor sets mode 1, so
            // value holds a BookmarkType here.
            val _typ = value as BookmarkType
            // Placeholders are 1 uin, 2 type, 3 and 4 the same pattern, 5 deleteStatus and 6
            // isHide. The parentheses keep the OR inside the other conditions; without them, AND
            // would bind tighter, and a url match would need only the status and hidden
            // conditions, skipping uin and type.
            connection.prepare("select * from bookmark where uin=? and type=? and (name like ? or url like ?) and deleteStatus=? and isHide=?")
                .use { statement ->
                    statement.bindLong(1, uin)
                    // The enum's name is compared with the stored type text, the same form
                    // DaoInsertAdapter writes for bookmarks.
                    statement.bindText(2, _typ.name)
                    // No wildcards are added. Text news matches only a name or url equal to news,
                    // with ASCII case ignored by SQLite LIKE, while %news% matches any value
                    // containing it. A null text binds NULL, and LIKE NULL matches no row.
                    if (text == null) statement.bindNull(3) else statement.bindText(3, text)
                    if (text == null) statement.bindNull(4) else statement.bindText(4, text)
                    // A null status conversion binds NULL, and no row then passes the deleteStatus
                    // test.
                    val _tmpStatus: String? = BookmarkConverters.deleteStatusToString(deleteStatus)
                    if (_tmpStatus == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindText(5, _tmpStatus)
                    }
                    // isHide binds as 1 or 0 for the sixth placeholder.
                    val _tmp: Int = if (isHide) 1 else 0
                    statement.bindLong(6, _tmp.toLong())
                    // Same by-name index lookup as the exact-match branch: a missing column throws
                    // before the first step.
                    val _columnIndexOfUin: Int = getColumnIndexOrThrow(statement, "uin")
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(statement, "type")
                    val _columnIndexOfDeleteStatus: Int = getColumnIndexOrThrow(statement, "deleteStatus")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(statement, "name")
                    val _columnIndexOfUrl: Int = getColumnIndexOrThrow(statement, "url")
                    val _columnIndexOfIconBgColor: Int = getColumnIndexOrThrow(statement, "iconBgColor")
                    val _columnIndexOfParentId: Int = getColumnIndexOrThrow(statement, "parentId")
                    val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(statement, "createTime")
                    val _columnIndexOfUuid: Int = getColumnIndexOrThrow(statement, "uuid")
                    val _columnIndexOfIsHide: Int = getColumnIndexOrThrow(statement, "isHide")
                    val _columnIndexOfIsAdd: Int = getColumnIndexOrThrow(statement, "isAdd")
                    val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(statement, "updateTime")
                    val _result: MutableList<WebHistoryItem> = mutableListOf()
                    // An empty match leaves the list empty, since step is false from the start.
                    while (statement.step()) {
                        val _item: WebHistoryItem
                        val _tmpUin: Long
                        _tmpUin = statement.getLong(_columnIndexOfUin)
                        val _tmpType: BookmarkType
                        val _tmp_1: String?
                        if (statement.isNull(_columnIndexOfType)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = statement.getText(_columnIndexOfType)
                        }
                        _tmpType = BookmarkConverters.toBookmarkType(_tmp_1)
                        val _tmpDeleteStatus: DeleteStatus
                        val _tmp_2: String?
                        if (statement.isNull(_columnIndexOfDeleteStatus)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = statement.getText(_columnIndexOfDeleteStatus)
                        }
                        _tmpDeleteStatus = BookmarkConverters.toDeleteStatus(_tmp_2)
                        val _tmpName: String?
                        if (statement.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = statement.getText(_columnIndexOfName)
                        }
                        val _tmpUrl: String?
                        if (statement.isNull(_columnIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = statement.getText(_columnIndexOfUrl)
                        }
                        val _tmpIconBgColor: Int
                        // Low 32 bits are kept when narrowing to Int.
                        _tmpIconBgColor = statement.getLong(_columnIndexOfIconBgColor).toInt()
                        val _tmpParentId: String?
                        if (statement.isNull(_columnIndexOfParentId)) {
                            _tmpParentId = null
                        } else {
                            _tmpParentId = statement.getText(_columnIndexOfParentId)
                        }
                        val _tmpCreateTime: Long
                        _tmpCreateTime = statement.getLong(_columnIndexOfCreateTime)
                        val _tmpUuid: String?
                        if (statement.isNull(_columnIndexOfUuid)) {
                            _tmpUuid = null
                        } else {
                            _tmpUuid = statement.getText(_columnIndexOfUuid)
                        }
                        val _tmpIsHide: Boolean
                        val _tmp_3: Int
                        // The filter fixed isHide to the bound 0 or 1, so this flag equals the
                        // instance's isHide for every row.
                        _tmp_3 = statement.getLong(_columnIndexOfIsHide).toInt()
                        _tmpIsHide = _tmp_3 != 0
                        val _tmpIsAdd: Boolean
                        val _tmp_4: Int
                        _tmp_4 = statement.getLong(_columnIndexOfIsAdd).toInt()
                        _tmpIsAdd = _tmp_4 != 0
                        val _tmpUpdateTime: Long
                        _tmpUpdateTime = statement.getLong(_columnIndexOfUpdateTime)
                        // As in the exact-match branch, a NULL name, url, parentId or uuid throws,
                        // and the rows read so far are discarded.
                        _item =
                            WebHistoryItem(
                                uin = _tmpUin,
                                type =
                                _tmpType,
                                deleteStatus =
                                _tmpDeleteStatus,
                                name = _tmpName!!,
                                url = _tmpUrl!!,
                                iconBgColor = _tmpIconBgColor,
                                parentId = _tmpParentId!!,
                                createTime = _tmpCreateTime,
                                uuid = _tmpUuid!!,
                                isHide = _tmpIsHide,
                                isAdd = _tmpIsAdd,
                                updateTime = _tmpUpdateTime
                            )
                        _result.add(_item)
                    }
                    // The order is unspecified, because this statement has no ORDER BY.
                    _result
                }
        }
}
