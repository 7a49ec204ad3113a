/*
 * Runs one paged read of the webhistory table on a given SQLiteConnection and returns the rows as
 * WebHistory objects. The query is prepared and its five parameters bound, and every column index
 * is resolved before the first row is read. The statement is closed in a finally block whether
 * reading succeeds or throws.
 */
package app.adapters

import app.converters.BookmarkConverters
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

class WebHistoryQuery(
    dao: WebHistoryDao,
    val uin: Long,
    val lastSyncTime: Long,
    val pageSize: Int,
    val page: Int = 0,
) : Function1<SQLiteConnection, List<WebHistory>> {
    override fun invoke(connection: SQLiteConnection): List<WebHistory> {
        // `>` excludes rows whose updateTime equals lastSyncTime, while rows with -1 always match.
        // With lastSyncTime 1000, updateTime 1001 and -1 are returned but 1000 is not. LIMIT caps
        // the page at pageSize rows.
        val statement = connection.prepare("select * from webhistory where uin=? and (updateTime > ? or updateTime = -1) limit ? OFFSET (? * ?)")
        try {
            statement.bindLong(1, uin)
            statement.bindLong(2, lastSyncTime)
            statement.bindLong(3, pageSize.toLong())
            // OFFSET is page * pageSize: page 0 with pageSize 50 gives rows 1 to 50, page 1 rows 51
            // to 100.
            statement.bindLong(4, page.toLong())
            statement.bindLong(5, pageSize.toLong())

            // Each lookup throws if that column is missing from the result, before any row is
            // read; the finally block still closes the statement.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val uinIndex = getColumnIndexOrThrow(statement, "uin")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val iconUrlIndex = getColumnIndexOrThrow(statement, "iconUrl")
            val iconBgColorIndex = getColumnIndexOrThrow(statement, "iconBgColor")
            val urlIndex = getColumnIndexOrThrow(statement, "url")
            val firstNameIndex = getColumnIndexOrThrow(statement, "firstName")
            val localIconIndex = getColumnIndexOrThrow(statement, "localIcon")
            val backgroundNumberIndex = getColumnIndexOrThrow(statement, "backgroundNumber")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val deleteStatusIndex = getColumnIndexOrThrow(statement, "deleteStatus")
            val updateTimeIndex = getColumnIndexOrThrow(statement, "updateTime")
            val isHideIndex = getColumnIndexOrThrow(statement, "isHide")

            val res = arrayListOf<WebHistory>()
            // step() returns false once the rows run out, so an empty result yields an empty list.
            while (statement.step()) {
                res += WebHistory().also {
                    it.createdAt = statement.getLong(idIndex)
                    it.timestamp = statement.getLong(uinIndex)
                    // A NULL in name, iconUrl, url, firstName or localIcon fails the `!!` with
                    // NullPointerException, which ends the whole read.
                    it.language = (if (statement.isNull(nameIndex)) null else statement.getText(nameIndex))!!
                    it.region = (if (statement.isNull(iconUrlIndex)) null else statement.getText(iconUrlIndex))!!
                    // The integer columns are read as Long and narrowed with toInt, which keeps
                    // only the low 32 bits.
                    it.theme = statement.getLong(iconBgColorIndex).toInt()
                    it.query = (if (statement.isNull(urlIndex)) null else statement.getText(urlIndex))!!
                    it.searchEngine = (if (statement.isNull(firstNameIndex)) null else statement.getText(firstNameIndex))!!
                    it.homePage = (if (statement.isNull(localIconIndex)) null else statement.getText(localIconIndex))!!
                    it.fontSize = statement.getLong(backgroundNumberIndex).toInt()
                    it.startedAt = statement.getLong(createTimeIndex)
                    it.mode = BookmarkConverters.toDeleteStatus(if (statement.isNull(deleteStatusIndex)) null else statement.getText(deleteStatusIndex))
                    it.lastAccess = statement.getLong(updateTimeIndex)
                    // Any non-zero isHide becomes true: 1 gives true and 0 gives false.
                    it.enabled = statement.getLong(isHideIndex).toInt() != 0
                }
            }

            return res
        } finally {
            statement.close()
        }
    }
}
