/*
 * Prepares one webhistory SELECT on the connection passed to invoke and binds the stored uin and
 * the converted delete status. Column indices are resolved by name once, then each row is read
 * with null checks and copied into a fresh WebHistory. The statement closes when the use block
 * ends, including when a row throws. Every call runs the query again and returns a new list.
 */
package app.adapters

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.bookmark.DeleteStatus
import app.converters.BookmarkConverters

/**
 * Loads the webhistory rows for one uin and delete status, newest createTime first, as
 * WebHistory objects. Unlike the history branch of BookmarkOrHistoryQuery, this query does not
 * filter on isHide, so hidden and visible rows both come back.
 */
class WebHistoryQuery2(
    db: WebHistoryDao,
    val uin: Long,
    val deleteStatus: DeleteStatus,
) : (SQLiteConnection) -> List<WebHistory> {
    /**
     * Nothing is cached between calls, so each invocation reflects the table as it is at that
     * moment.
     */
    override fun invoke(connection: SQLiteConnection): List<WebHistory> =
        connection.prepare("select * from webhistory where uin= (?) and deleteStatus = (?) order by createTime desc")
            .use { statement ->
                statement.bindLong(1, uin)
                // A null conversion binds NULL, and deleteStatus = NULL is true for no row in SQL,
                // so the list comes back empty.
                val _tmpMode: String? = BookmarkConverters.deleteStatusToString(deleteStatus)
                if (_tmpMode == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpMode)
                }
                // Lookup by name rather than position lets the table's column order vary. A
                // missing column throws here before any row is stepped.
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
                val _result: MutableList<WebHistory> = mutableListOf()
                // step is false once the rows run out, so when no rows match, the list stays
                // empty.
                while (statement.step()) {
                    val _item: WebHistory
                    _item = WebHistory()
                    val _tmpId: Long
                    _tmpId = statement.getLong(_columnIndexOfId)
                    // Each webhistory column lands in a WebHistory field with a different name:
                    // id to createdAt, uin to timestamp, name to language, and so on down to
                    // isHide to enabled. This pairing must match the webhistory branch of
                    // DaoInsertAdapter, or saved entries read back into the wrong fields.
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
                    // The !! means a NULL name makes the whole call throw NullPointerException.
                    // The same applies to iconUrl, url, firstName and localIcon below.
                    _item.language = _tmpName!!
                    val _tmpIconUrl: String?
                    if (statement.isNull(_columnIndexOfIconUrl)) {
                        _tmpIconUrl = null
                    } else {
                        _tmpIconUrl = statement.getText(_columnIndexOfIconUrl)
                    }
                    _item.region = _tmpIconUrl!!
                    val _tmpIconBgColor: Int
                    // Narrowing keeps the low 32 bits, so a stored 4294967295 becomes -1 in theme.
                    _tmpIconBgColor = statement.getLong(_columnIndexOfIconBgColor).toInt()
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
                    // backgroundNumber is narrowed to Int the same way before it lands in
                    // fontSize.
                    _tmpBackgroundNumber = statement.getLong(_columnIndexOfBackgroundNumber).toInt()
                    _item.fontSize = _tmpBackgroundNumber
                    val _tmpCreateTime: Long
                    _tmpCreateTime = statement.getLong(_columnIndexOfCreateTime)
                    // createTime is the sort key, so startedAt never increases from one list
                    // element to the next.
                    _item.startedAt = _tmpCreateTime
                    val _tmpDeleteStatus: DeleteStatus
                    val _tmp: String?
                    if (statement.isNull(_columnIndexOfDeleteStatus)) {
                        _tmp = null
                    } else {
                        _tmp = statement.getText(_columnIndexOfDeleteStatus)
                    }
                    // NULL is checked first, so a NULL status cell reaches the converter as null.
                    _tmpDeleteStatus = BookmarkConverters.toDeleteStatus(_tmp)
                    _item.mode = _tmpDeleteStatus
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = statement.getLong(_columnIndexOfUpdateTime)
                    _item.lastAccess = _tmpUpdateTime
                    val _tmpIsHide: Boolean
                    val _tmp_1: Int
                    _tmp_1 = statement.getLong(_columnIndexOfIsHide).toInt()
                    // Any nonzero value reads as true. Because this query has no isHide filter,
                    // enabled can be true or false across the list.
                    _tmpIsHide = _tmp_1 != 0
                    _item.enabled = _tmpIsHide
                    _result.add(_item)
                }
                // The list keeps the newest-first order of the statement.
                _result
            }
}
