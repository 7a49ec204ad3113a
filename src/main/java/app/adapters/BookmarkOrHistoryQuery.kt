/*
 * Runs one of two fixed SELECT statements on the connection passed to invoke and turns each result
 * row into an object, picking the statement from the mode fixed at construction. The stored uin,
 * deleteStatus and isHide fill the placeholders. Column positions are then looked up by name once,
 * and a loop steps through the rows, building one element per row. The statement is closed by use
 * when the block ends or throws. Each table is read with the same column-to-field pairing that
 * DaoInsertAdapter uses when writing it, so a change to one side must be made on the other too.
 */
package app.adapters

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import app.converters.BookmarkConverters

/**
 * One query type serves two tables. The DAO type passed to the constructor picks bookmark folders
 * (mode 0) or web history (mode 1). List elements are WebHistoryItem in mode 0 and WebHistory in mode
 * 1, so callers must cast according to the constructor they used.
 */
class BookmarkOrHistoryQuery : (SQLiteConnection) -> List<Any?> {
    // 0: bookmark folders, 1: web history entries
    val mode: Int
    /**
     * Bound to the first placeholder in both branches, so only rows owned by this uin come back.
     */
    val uin: Long
    /**
     * Converted to text by BookmarkConverters before binding, and the filter compares that text
     * with the stored column.
     */
    val deleteStatus: DeleteStatus
    /**
     * Bound as 1 for true and 0 for false and compared by equality, so a row storing any other
     * integer, such as 2, matches neither setting.
     */
    val isHide: Boolean

    /**
     * Choosing this overload sets mode 1, the webhistory query.
     */
    constructor(db: WebHistoryDao, uin: Long, deleteStatus: DeleteStatus, isHide: Boolean) {
        mode = 1
        this.uin = uin
        this.deleteStatus = deleteStatus
        this.isHide = isHide
    }

    /**
     * Choosing this overload sets mode 0, the bookmark folder query.
     */
    constructor(db: BookmarkDao, uin: Long, deleteStatus: DeleteStatus, isHide: Boolean) {
        mode = 0
        this.uin = uin
        this.deleteStatus = deleteStatus
        this.isHide = isHide
    }

    /**
     * Each call prepares, binds and fully drains a fresh statement, so one instance can be invoked
     * again and every call returns a new list. All placeholders are bound before any column lookup
     * and before the first step.
     */
    override fun invoke(connection: SQLiteConnection): List<Any?> =
        if (mode == 0) {
            // Placeholders are positional (1 uin, 2 type, 3 deleteStatus, 4 isHide), and the bind
            // calls below must keep that order.
            connection.prepare("select * from bookmark where uin=? and type=? and deleteStatus=? and isHide=?")
                .use { statement ->
                    statement.bindLong(1, uin)
                    // Type is pinned to the FOLDER name, so this branch returns only folder rows
                    // whatever the caller wants.
                    val _tmpType: String = BookmarkType.FOLDER.name
                    statement.bindText(2, _tmpType)
                    val _tmpMode: String? = BookmarkConverters.deleteStatusToString(deleteStatus)
                    // When the converter yields null, the placeholder is bound to NULL. In SQL,
                    // deleteStatus=NULL is true for no row, so the query then returns an empty
                    // list rather than failing.
                    if (_tmpMode == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, _tmpMode)
                    }
                    statement.bindLong(4, if (isHide) 1L else 0L)
                    // Indices are found by column name, not by position in select *, so the
                    // table's column order can change without breaking the reads. A missing column
                    // makes this call throw before any row is read.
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
                    val _result: MutableList<Any?> = mutableListOf()
                    // step returns false after the last row, so when nothing matches, the list
                    // stays empty.
                    while (statement.step()) {
                        val _item: Any?
                        val _tmpUin: Long
                        _tmpUin = statement.getLong(_columnIndexOfUin)
                        val _tmpType_1: BookmarkType
                        val _tmp: String?
                        if (statement.isNull(_columnIndexOfType)) {
                            _tmp = null
                        } else {
                            _tmp = statement.getText(_columnIndexOfType)
                        }
                        _tmpType_1 = BookmarkConverters.toBookmarkType(_tmp)
                        val _tmpDeleteStatus: DeleteStatus
                        val _tmp_1: String?
                        if (statement.isNull(_columnIndexOfDeleteStatus)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = statement.getText(_columnIndexOfDeleteStatus)
                        }
                        _tmpDeleteStatus = BookmarkConverters.toDeleteStatus(_tmp_1)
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
                        // The 64-bit cell is narrowed to Int, keeping the low 32 bits, so a stored
                        // 4294967295 reads back as -1.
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
                        val _tmp_2: Int
                        // Any nonzero value reads as true. Because the WHERE clause already
                        // required isHide to equal the bound 0 or 1, every row here yields the
                        // same value as the isHide field.
                        _tmp_2 = statement.getLong(_columnIndexOfIsHide).toInt()
                        _tmpIsHide = _tmp_2 != 0
                        val _tmpIsAdd: Boolean
                        val _tmp_3: Int
                        _tmp_3 = statement.getLong(_columnIndexOfIsAdd).toInt()
                        _tmpIsAdd = _tmp_3 != 0
                        val _tmpUpdateTime: Long
                        _tmpUpdateTime = statement.getLong(_columnIndexOfUpdateTime)
                        // The !! on name, url, parentId and uuid means that one row with NULL in
                        // any of those columns throws NullPointerException, and the whole call
                        // fails with no partial list.
                        _item = WebHistoryItem(
                            uin = _tmpUin,
                            type = _tmpType_1,
                            deleteStatus = _tmpDeleteStatus,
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
                    _result
                }
        } else {
            // Same filter without a type condition, newest createTime first. Placeholders are 1
            // uin, 2 deleteStatus and 3 isHide.
            connection.prepare("select * from webhistory where uin= (?) and deleteStatus = (?) and isHide = (?) order by createTime desc")
                .use { statement ->
                    statement.bindLong(1, uin)
                    val _tmpMode: String? = BookmarkConverters.deleteStatusToString(deleteStatus)
                    if (_tmpMode == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, _tmpMode)
                    }
                    statement.bindLong(3, if (isHide) 1L else 0L)
                    // This branch resolves the webhistory columns, a different set from the
                    // bookmark columns above.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfUid: Int = getColumnIndexOrThrow(statement, "uin")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(statement, "name")
                    val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(statement, "iconUrl")
                    val _columnIndexOfIconBgColor: Int = getColumnIndexOrThrow(statement, "iconBgColor")
                    val _columnIndexOfUrl: Int = getColumnIndexOrThrow(statement, "url")
                    val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(statement, "firstName")
                    val _columnIndexOfLocalIcon: Int = getColumnIndexOrThrow(statement, "localIcon")
                    val _columnIndexOfBackgroundNumber: Int =
                        getColumnIndexOrThrow(statement, "backgroundNumber")
                    val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(statement, "createTime")
                    val _columnIndexOfDeleteStatus: Int = getColumnIndexOrThrow(statement, "deleteStatus")
                    val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(statement, "updateTime")
                    val _columnIndexOfIsHide: Int = getColumnIndexOrThrow(statement, "isHide")
                    val _result: MutableList<Any?> = mutableListOf()
                    while (statement.step()) {
                        val _item: WebHistory
                        // WebHistory is built with no arguments and then filled field by field.
                        // Each column goes into a differently named field, matching what the
                        // webhistory branch of DaoInsertAdapter writes from those same fields.
                        _item = WebHistory()
                        val _tmpId: Long
                        _tmpId = statement.getLong(_columnIndexOfId)
                        // The id column lands in createdAt, and on the next field uin lands in
                        // timestamp.
                        _item.createdAt = _tmpId
                        val _tmpUid: Long
                        _tmpUid = statement.getLong(_columnIndexOfUid)
                        _item.timestamp = _tmpUid
                        val _tmpName: String?
                        if (statement.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = statement.getText(_columnIndexOfName)
                        }
                        // name, iconUrl, url, firstName and localIcon are each forced non-null, so
                        // a NULL in any of them throws and aborts the call.
                        _item.language = _tmpName!!
                        val _tmpIconUrl: String?
                        if (statement.isNull(_columnIndexOfIconUrl)) {
                            _tmpIconUrl = null
                        } else {
                            _tmpIconUrl = statement.getText(_columnIndexOfIconUrl)
                        }
                        _item.region = _tmpIconUrl!!
                        val _tmpIconBgColor: Int
                        _tmpIconBgColor = statement.getLong(_columnIndexOfIconBgColor).toInt()
                        // iconBgColor goes into theme after narrowing to Int, keeping only its low
                        // 32 bits.
                        _item.theme = _tmpIconBgColor
                        val _tmpUrl: String?
                        if (statement.isNull(_columnIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = statement.getText(_columnIndexOfUrl)
                        }
                        _item.query = _tmpUrl!!
                        val _tmpFirstName: String?
                        if (statement.isNull(_columnIndexOfFirstName)) {
                            _tmpFirstName = null
                        } else {
                            _tmpFirstName = statement.getText(_columnIndexOfFirstName)
                        }
                        _item.searchEngine = _tmpFirstName!!
                        val _tmpLocalIcon: String?
                        if (statement.isNull(_columnIndexOfLocalIcon)) {
                            _tmpLocalIcon = null
                        } else {
                            _tmpLocalIcon = statement.getText(_columnIndexOfLocalIcon)
                        }
                        _item.homePage = _tmpLocalIcon!!
                        val _tmpBackgroundNumber: Int
                        _tmpBackgroundNumber = statement.getLong(_columnIndexOfBackgroundNumber).toInt()
                        // backgroundNumber becomes fontSize. On the next field createTime becomes
                        // startedAt, and since createTime is the sort key, startedAt never
                        // increases down the list.
                        _item.fontSize = _tmpBackgroundNumber
                        val _tmpCreateTime: Long
                        _tmpCreateTime = statement.getLong(_columnIndexOfCreateTime)
                        _item.startedAt = _tmpCreateTime
                        val _tmpDeleteStatus: DeleteStatus
                        val _tmp: String?
                        if (statement.isNull(_columnIndexOfDeleteStatus)) {
                            _tmp = null
                        } else {
                            _tmp = statement.getText(_columnIndexOfDeleteStatus)
                        }
                        _tmpDeleteStatus = BookmarkConverters.toDeleteStatus(_tmp)
                        // The stored delete status goes into the WebHistory field named mode, not
                        // the mode of this query.
                        _item.mode = _tmpDeleteStatus
                        val _tmpUpdateTime: Long
                        _tmpUpdateTime = statement.getLong(_columnIndexOfUpdateTime)
                        _item.lastAccess = _tmpUpdateTime
                        val _tmpIsHide: Boolean
                        val _tmp_1: Int
                        _tmp_1 = statement.getLong(_columnIndexOfIsHide).toInt()
                        _tmpIsHide = _tmp_1 != 0
                        // enabled takes the isHide value unchanged, so it is true exactly when the
                        // row's isHide is nonzero.
                        _item.enabled = _tmpIsHide
                        _result.add(_item)
                    }
                    // The list holds WebHistory objects in this branch, typed as Any? only by the
                    // shared return type.
                    _result
                }
        }
}
