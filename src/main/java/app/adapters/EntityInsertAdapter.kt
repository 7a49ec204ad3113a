/*
 * Supplies the INSERT OR REPLACE statement and its parameter binding for one of three tables,
 * chosen by the mode given at construction. createQuery returns the SQL text, and bind fills its
 * placeholders from one entity. bind casts the entity to the class its mode expects, so an entity
 * of another class throws ClassCastException. The positions used in bind must follow the column
 * order in the matching createQuery string. The FileData branch also needs owner to be a FileDao,
 * since it turns the category into text through it.
 */
package app.adapters

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.converters.BookmarkConverters

// mode 0: bookmark (owner is a BookmarkDao), 1: FileData (owner is a FileDao), else: webhistory
class DaoInsertAdapter(val owner: Any, val mode: Int) : EntityInsertAdapter<Any>() {
    /**
     * Any mode other than 0 and 1, such as 2 or -1, gets the webhistory statement. OR REPLACE
     * means a row that clashes with an existing key replaces that row instead of failing the
     * insert.
     */
    public override fun createQuery(): String = when (mode) {
        0 -> "INSERT OR REPLACE INTO `bookmark` (`uin`,`type`,`deleteStatus`,`name`,`url`,`iconBgColor`,`parentId`,`createTime`,`uuid`,`isHide`,`isAdd`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose id is 0 is inserted
        // without an explicit id, while any other id is written as given.
        1 -> "INSERT OR REPLACE INTO `FileData` (`id`,`mediaId`,`displayName`,`dateModifiedInSeconds`,`data`,`size`,`ext`,`category`,`duration`,`played`,`lastplay`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `webhistory` (`id`,`uin`,`name`,`iconUrl`,`iconBgColor`,`url`,`firstName`,`localIcon`,`backgroundNumber`,`createTime`,`deleteStatus`,`updateTime`,`isHide`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Fills every placeholder of the statement built from createQuery for this mode, using one
     * entity.
     */
    public override fun bind(statement: SQLiteStatement, entity: Any) {
        when (mode) {
            0 -> {
                entity as WebHistoryItem
                statement.bindLong(1, entity.uin)
                // Type is stored as the enum name, the same text the query classes bind when
                // filtering by type.
                val _tmp: String = entity.type.name
                statement.bindText(2, _tmp)
                // Delete status goes through the same converter the readers use for binding, so a
                // stored value compares equal to a later filter on that status.
                val _tmpStatus: String? = BookmarkConverters.deleteStatusToString(entity.deleteStatus)
                if (_tmpStatus == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpStatus)
                }
                if (entity.name == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, entity.name)
                }
                if (entity.url == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, entity.url)
                }
                statement.bindLong(6, entity.iconBgColor.toLong())
                if (entity.parentId == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, entity.parentId)
                }
                statement.bindLong(8, entity.createTime)
                if (entity.uuid == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, entity.uuid)
                }
                // Booleans become 1 or 0, the values the readers' isHide filters bind.
                val _tmp_1: Int = if (entity.isHide) 1 else 0
                statement.bindLong(10, _tmp_1.toLong())
                val _tmp_2: Int = if (entity.isAdd) 1 else 0
                statement.bindLong(11, _tmp_2.toLong())
                statement.bindLong(12, entity.updateTime)
            }

            1 -> {
                entity as LocalMedia
                // The id is bound unchanged, and the nullif in the SQL makes 0 mean no explicit
                // id.
                statement.bindLong(1, entity.id)
                val _tmpId: Long? = entity.mediaIdValue
                if (_tmpId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpId)
                }
                val _tmpPid: String? = entity.displayName
                if (_tmpPid == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpPid)
                }
                statement.bindLong(4, entity.modifiedAt)
                val _tmpFirstName: String? = entity.dataPath
                if (_tmpFirstName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpFirstName)
                }
                statement.bindLong(6, entity.sizeBytes)
                // title is written to the ext column, seventh in the column list.
                val _tmpIconUrl: String? = entity.title
                if (_tmpIconUrl == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpIconUrl)
                }
                // owner is cast to FileDao only here, so a mode 1 adapter built with another owner
                // fails on its first bind.
                val _tmpType: String = (owner as FileDao).mediaTypeToString(entity.category)
                statement.bindText(8, _tmpType)
                statement.bindLong(9, entity.duration)
                statement.bindLong(10, entity.playedAt)
                statement.bindLong(11, entity.lastPlay)
            }

            else -> {
                // Fields reach columns under different names: createdAt to id, timestamp to uin,
                // language to name, region to iconUrl, theme to iconBgColor, query to url,
                // searchEngine to firstName, homePage to localIcon, fontSize to backgroundNumber,
                // startedAt to createTime, mode to deleteStatus, lastAccess to updateTime and
                // enabled to isHide. The readers use the reverse pairing.
                entity as WebHistory
                // createdAt fills the id slot, so a createdAt of 0 becomes NULL through the
                // nullif.
                statement.bindLong(1, entity.createdAt)
                statement.bindLong(2, entity.timestamp)
                val _tmpName: String? = entity.language
                if (_tmpName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpName)
                }
                val _tmpIconUrl: String? = entity.region
                if (_tmpIconUrl == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpIconUrl)
                }
                statement.bindLong(5, entity.theme.toLong())
                val _tmpUrl: String? = entity.query
                if (_tmpUrl == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpUrl)
                }
                val _tmpFirstName: String? = entity.searchEngine
                if (_tmpFirstName == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpFirstName)
                }
                val _tmpLocalIcon: String? = entity.homePage
                if (_tmpLocalIcon == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpLocalIcon)
                }
                statement.bindLong(9, entity.fontSize.toLong())
                statement.bindLong(10, entity.startedAt)
                val _tmpDeleteStatus: String? = BookmarkConverters.deleteStatusToString(entity.mode)
                if (_tmpDeleteStatus == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpDeleteStatus)
                }
                statement.bindLong(12, entity.lastAccess)
                val _tmp: Int = if (entity.enabled) 1 else 0
                statement.bindLong(13, _tmp.toLong())
            }
        }

    }
}
