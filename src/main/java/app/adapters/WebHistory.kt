package app.adapters

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.bookmark.DeleteStatus

/** A browsing history row (webhistory), under the field names that its readers and writers use. */
@Entity(tableName = "webhistory")
class WebHistory {
    @PrimaryKey @ColumnInfo(name = "id") var createdAt: Long = 0
    @ColumnInfo(name = "uin") var timestamp: Long = 0
    @ColumnInfo(name = "name") var language: String = ""
    @ColumnInfo(name = "iconUrl") var region: String = ""
    @ColumnInfo(name = "iconBgColor") var theme: Int = 0
    @ColumnInfo(name = "url") var query: String = ""
    @ColumnInfo(name = "firstName") var searchEngine: String = ""
    @ColumnInfo(name = "localIcon") var homePage: String = ""
    @ColumnInfo(name = "backgroundNumber") var fontSize: Int = 0
    @ColumnInfo(name = "createTime") var startedAt: Long = System.currentTimeMillis()
    @ColumnInfo(name = "deleteStatus") var mode: DeleteStatus = DeleteStatus.EXIST
    @ColumnInfo(name = "updateTime") var lastAccess: Long = 0
    @ColumnInfo(name = "isHide") var enabled: Boolean = false

    /** The history list's rows are level 1; a day header is a level 0 row with the day's start in [expiry]. */
    @Ignore var level: Int = 1
    @Ignore var expiry: Long = 0

    /** The names the history list reads: the row id, the icon address, the header's day. */
    val id: Long get() = createdAt
    val iconUrl: String get() = region
    val icon: String get() = region
    val position: Long get() = expiry
}
